/*
 * Base class for game screens. GameMain builds a subclass and calls Updata and Paint on it. Input
 * reaches it through ProcControlManage, and Release runs before the state is swapped out.
 * Subclasses fill the empty hooks: loading, releasing, ProcControl and the option menu. Open
 * windows form a stack in mWindowsList_Show whose last element is the top window: it gets touches
 * first and is painted last. The remaining helpers post GameMain's message ids to the UI Handler.
 */
package RDC05.GameEngine.Frame;

import RDC05.GameCode.GS_Define;
import RDC05.GameEngine.Windows.Windows;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class GameState {

	protected int mGS_Step;
	protected int mWindowsControlType;
	protected Context mContext;
	protected GameMain mGameMain;
	/**
	 * mWindowsList_All registers windows by title, and OpenWindow(String) finds only windows
	 * listed there; mWindowsList_Show holds the open ones in stacking order.
	 */
	protected List<Windows> mWindowsList_All;
	protected List<Windows> mWindowsList_Show;

	public boolean mIsInputing;

	/**
	 * Single sends touches only to the top window; Multi also lets a touch on a lower window bring
	 * that window to the top.
	 */
	final static int Win_ControlType_Single = 0;
	final static int Win_ControlType_Multi = 1;

	public GameState(Context context, GameMain gameMain) {
		mContext = context;
		mGameMain = gameMain;
		mIsInputing = false;

		mWindowsControlType = Win_ControlType_Single;

		mWindowsList_Show = new ArrayList<Windows>();
		mWindowsList_All = new ArrayList<Windows>();

		mGS_Step = 0;

		// Turns touch and key handling back on after GameMain.SetGameState switched them off, so
		// input resumes once the next state is constructed.
		GetControlManager().mTouchSwitch=true;
		gameMain.mControlManager.mIsKeySwitch=true;
	}

	public void SetWindowsControlType(int controlType)
	{
		mWindowsControlType=controlType;
	}

	public int GetCurWindowsControlType()
	{
		return mWindowsControlType;
	}

	public void Init(){


	}

	/**
	 * Runs the loading hooks in order: data, then images, then music.
	 */
	public void Load() {
		LoadData();
		LoadImage();
		LoadMusic();
	}

	public void LoadMusic(){

	}

	public void LoadImage() {

	}

	public void LoadData(){

	}

	public void UpdataTime(){

	}

	public void Updata(boolean isPause) {
		UpdateWindows(isPause);
	}

	public void Paint(Canvas canvas, boolean isPause){

		PaintWindows(canvas, isPause);
	}

	public ControlManager GetControlManager() {
		return mGameMain.mControlManager;
	}

	/**
	 * A touch goes to the windows when any are open, otherwise to the state's own ProcControl. A
	 * key press is checked separately, so one call can handle both.
	 */
	public void ProcControlManage()
	{
		if( mGameMain.mControlManager.mIsTouched && mGameMain.mControlManager.mMotionEvent != null )
		{
			if(!mWindowsList_Show.isEmpty())
			{
				switch(mWindowsControlType)
				{
				case Win_ControlType_Single:
					ProcWindowsControl_Single(mGameMain.mControlManager, mGameMain.mControlManager.mX, mGameMain.mControlManager.mY);
					break;
				case Win_ControlType_Multi:
					ProcWindowsControl_Multi(mGameMain.mControlManager, mGameMain.mControlManager.mX, mGameMain.mControlManager.mY);
					break;
				default:
					break;
				}
			}
			else
			{
				ProcControl(mGameMain.mControlManager, mGameMain.mControlManager.mX, mGameMain.mControlManager.mY);
			}
		}
		if( mGameMain.mControlManager.mIsKeyDown && mGameMain.mControlManager.mEvent != null )
		{
			ProcControl(mGameMain.mControlManager.mKeyCode, mGameMain.mControlManager.mEvent);
		}
	}

	/**
	 * Only the top window responds: it handles a touch inside it, is told about a touch outside
	 * it, and lower windows get nothing.
	 */
	public void ProcWindowsControl_Single(ControlManager controlManager, float x, float y)
	{
		int number = mWindowsList_Show.size();

		if(number > 0)
		{
			if(mWindowsList_Show.get(number - 1).CheckIsTouchInWindows(x, y))
			{
				mWindowsList_Show.get(number - 1).ProcControl(controlManager, x, y);
			}
			else
			{
				mWindowsList_Show.get(number - 1).ProcTouchedOutOfTheWindow();
			}
		}
	}

	/**
	 * Walks from the top down to index 0. Touching a lower window brings it to the
	 * front instead of passing the touch on.
	 */
	public void ProcWindowsControl_Multi(ControlManager controlManager, float x, float y)
	{
		int number = mWindowsList_Show.size();

		if(number > 0)
		{
			// Example with shown windows [A, B], B on top, and a touch inside A only. B first gets
			// its out-of-window call, then A is raised through OpenWindow(title, false), giving
			// [B, A]; the touch itself is not passed to A. Raising works only for windows also in
			// mWindowsList_All.
			for(int i = number - 1; i >= 0; i--)
			{
				if(mWindowsList_Show.get(i).CheckIsTouchInWindows(x, y))
				{
					if(CheckIsWindowAtTopWithTitle(mWindowsList_Show.get(i).GetTitle()))
					{
						mWindowsList_Show.get(i).ProcControl(controlManager, x, y);
						return;
					}
					else
					{
						OpenWindow(mWindowsList_Show.get(i).GetTitle(),false);
						return;
					}
				}
				else if(CheckIsWindowAtTopWithTitle(mWindowsList_Show.get(i).GetTitle()))
				{
					mWindowsList_Show.get(i).ProcTouchedOutOfTheWindow();
				}
			}
		}

	}

	public void ProcControl(ControlManager controlManager, float x, float y)
	{

	}
	
	/**
	 * Back exits and Menu toggles the option menu. D-pad keys from up to right set the trackball
	 * direction only while touch handling is switched on.
	 */
	public void ProcControl(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			ProcBackKey();
		}
		else if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			ProcMenuKey();
		}

		else if(keyCode>=KeyEvent.KEYCODE_DPAD_UP&&keyCode<=KeyEvent.KEYCODE_DPAD_RIGHT)
		{
			if(mGameMain.mControlManager!=null&&mGameMain.mControlManager.mTouchSwitch)
				mGameMain.mControlManager.SetTrackBallMoveDirct(keyCode, event);
		}
	}

	public void StopMusic(){

	}
	public void Menu_Resume(){
		mGameMain.SetGamePause(false);
		mGameMain.SetGameGraphicPause(false);
	}

	/**
	 * Pauses both logic and drawing; GameMain passes the two flags to Updata and Paint.
	 */
	public void Menu_Pause(){
		mGameMain.SetGamePause(true);
		mGameMain.SetGameGraphicPause(true);
	}

	public void Menu_Back(){

	}

	public void Menu_Exit(){

	}

	public void Release(){
		ReleaseBG();
		ReleaseSprite();
		StopMusic();
		ReleaseMusic();
	}

	public void ReleaseImage(){
		ReleaseBG();
		ReleaseSprite();
	}

	public void ReleaseBG(){

	}

	public void ReleaseSprite(){

	}

	public void ReleaseMusic(){
		StopMusic();
	}

	/**
	 * mIsExit is set before posting HANDLE_EXIT, so the loop stops updating and drawing this
	 * state.
	 */
	public void ExitAcitivity(){
		mGameMain.mIsExit = true;

		Message message = new Message();
		message.what = GameMain.HANDLE_EXIT;
		mGameMain.mUIHandler.sendMessage(message);

		mGameMain.mIsExit = true;
	}

	public void ShowInputMod(){
		Message message = new Message();
		message.what = GameMain.HANDLE_OPEN_INPUT;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void CloseInputMod(){
		Message message = new Message();
		message.what = GameMain.HANDLE_CLOSE_INPUT;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void GetinputName(){
		Message message = new Message();
		message.what = GameMain.HANDLE_GET_INPUT;
		mGameMain.mUIHandler.sendMessage(message);
	}
	public void HideinputSoftKey(){
		Message message = new Message();
		message.what = GameMain.HANDLE_HIDE_SOFTKEY;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void ShowHelp(){
		Message message = new Message();
		message.what = GameMain.HANDLE_SHOW_HELP;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void HideHelp(){
		Message message = new Message();
		message.what = GameMain.HANDLE_HIDE_HELP;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void ShowRank_My(){
		Message message = new Message();
		message.what = GameMain.HANDLE_SHOW_RANK_MY;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void HideRank_My(){
		Message message = new Message();
		message.what = GameMain.HANDLE_HIDE_RANK_MY;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void ShowAD(){
		Message message = new Message();
		message.what = GameMain.HANDLE_ADMOB_SHOW;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void HideAD(){
		Message message = new Message();
		message.what = GameMain.HANDLE_ADMOB_HIDE;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void RefreshAD(){
		Message message = new Message();
		message.what = GameMain.HANDLE_ADMOB_REFRESH;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void ShowADClix(){
		Message message = new Message();
		message.what = GameMain.HANDLE_MOBCLIX_SHOW;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void HideADClix(){
		Message message = new Message();
		message.what = GameMain.HANDLE_MOBCLIX_HIDE;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void ShowADGoogle(){
		Message message = new Message();
		message.what = GameMain.HANDLE_GOOGLEAD_SHOW;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public void HideADGoogle(){
		Message message = new Message();
		message.what = GameMain.HANDLE_GOOGLEAD_HIDE;
		mGameMain.mUIHandler.sendMessage(message);
	}

	public GameMain GetGameMain(){
		return mGameMain;
	}

	public Context GetContext(){
		return mContext;
	}

	public boolean IsThereAnyWindows()
	{
		return !mWindowsList_Show.isEmpty();
	}

	/**
	 * Windows flagged mClose are closed instead of updated. The index steps back after Close() so
	 * that, if the window left the list, the element shifted into slot i is not skipped.
	 */
	public void UpdateWindows(boolean isPause)
	{
		if(!mWindowsList_Show.isEmpty())
		{
			for(int i = 0; i < mWindowsList_Show.size(); i++)
			{
				if(mWindowsList_Show.get(i).mClose)
				{
					mWindowsList_Show.get(i).Close();
					i-- ;
				}
				else
				{
					mWindowsList_Show.get(i).Update(isPause);
				}
			}
		}
	}

	/**
	 * Paints from index 0 upward, so the top window, last in the list, is drawn over the others.
	 */
	public void PaintWindows(Canvas canvas, boolean isPause)
	{
		if(!mWindowsList_Show.isEmpty())
		{
			for(int i = 0; i < mWindowsList_Show.size(); i++)
			{
				mWindowsList_Show.get(i).Paint(canvas, isPause);
			}
		}
	}

	public List<Windows> GetWindowList()
	{
		return mWindowsList_Show;
	}

	/**
	 * A shown window with the same title is moved to the top and reused in place of win. Init runs
	 * only when init is set and no such window was shown. Example: shown [A, B, C], OpenWindow(A,
	 * true) gives [B, C, A] with no Init. mClose is cleared so UpdateWindows does not close it at
	 * once.
	 */
	public void OpenWindow(Windows win, boolean init)
	{
		if(win != null)
		{
			boolean exist = false;
			int number = mWindowsList_Show.size();
			Windows temp = win;
			if(number > 0)
			{
				for(int i = 0; i < number; i++)
				{
					if(mWindowsList_Show.get(i).mTitle.equals(win.mTitle))
					{
						temp = mWindowsList_Show.get(i);
						mWindowsList_Show.remove(i);
						exist = true;
						break;
					}
				}
			}

			if(!exist && init)
			{
				temp.Init();
			}

			temp.mClose = false;
			mWindowsList_Show.add(temp);
		}
	}

	/**
	 * Like the other overload, but looks the window up by title in mWindowsList_All; nothing
	 * happens if no registered window has that title.
	 */
	public void OpenWindow(String title, boolean init)
	{
		int number_all = mWindowsList_All.size();
		if(number_all > 0)
		{
			for(int i = 0; i < number_all; i++)
			{
				if(mWindowsList_All.get(i).mTitle.equals(title))
				{
					boolean exist = false;
					int number = mWindowsList_Show.size();
					Windows temp= mWindowsList_All.get(i);
					if(number > 0)
					{
						for(int j = 0; j < number; j++)
						{
							if(mWindowsList_Show.get(j).mTitle.equals(temp.mTitle))
							{
								temp = mWindowsList_Show.get(j);
								mWindowsList_Show.remove(j);
								exist = true;
								break;
							}
						}
					}

					if(!exist && init)
					{
						temp.Init();
					}

					temp.mClose = false;
					mWindowsList_Show.add(temp);
				}
			}
		}
	}

	/**
	 * Matches by title rather than identity, and removes only the first shown window with that
	 * title.
	 */
	public void CloseWindow(Windows win)
	{
		if(win != null)
		{
			int number = mWindowsList_Show.size();
			if(number > 0)
			{
				for(int i = 0; i < number; i++)
				{
					if(mWindowsList_Show.get(i).mTitle.equals(win.mTitle))
					{
						mWindowsList_Show.remove(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Removes by list position, and only when id is below the number of shown windows.
	 */
	public void CloseWindow(int id)
	{
		int number = mWindowsList_Show.size();
		if(number > id)
		{
			mWindowsList_Show.remove(id);
		}
	}

	public boolean CheckWindowWithTitleIsOpened(String title)
	{
		int number_all = mWindowsList_Show.size();
		boolean exsit = false;
		if(number_all > 0)
		{
			for(int i = 0; i < number_all; i++)
			{
				if(mWindowsList_Show.get(i).mTitle.equals(title))
				{
					exsit = true;
					break;
				}
			}
		}
		return exsit;
	}

	/**
	 * The open check runs first, so the list is known to be non-empty before its last element is
	 * read.
	 */
	public boolean CheckIsWindowAtTopWithTitle(String title)
	{
		return CheckWindowWithTitleIsOpened(title) && mWindowsList_Show.get(mWindowsList_Show.size() - 1).mTitle.equals(title);
	}

	public void OpenOptionMenu(){}

	public void CloseOptionMenu(){}

	public boolean CheckIsOptionMenuOpen()
	{
		return false;
	}

	public void ProcBackKey()
	{
		ExitAcitivity();
	}

	/**
	 * The option menu toggles only while the main menu state is current; the base hooks open
	 * nothing and always report it closed.
	 */
	public void ProcMenuKey()
	{
		if(mGameMain.GetCurGameStateInt() == GS_Define.GS_Menu_Main)
		{
			if(CheckIsOptionMenuOpen())
			{
				CloseOptionMenu();
			}
			else
			{
				OpenOptionMenu();
			}
		}
	}

	public int GetStep()
	{
		return mGS_Step;
	}

	public void SufaceDestroye()
	{

	}

	public void SurfaceResume()
	{

	}

	public void LoadingWebViewFailed()
	{

	}
}
