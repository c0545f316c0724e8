/*
 * Custom view that builds the main menu's sprites, number counters, buttons and fade, then drives
 * the menu's state machine from onDraw. The constructor requires its context to be the MainMenu
 * activity, loads sound, creates everything through initSprite and sorts the layers; shared state
 * lives on that activity or its static fields. Each frame paints the layers, advances the LOAD
 * wait, lets the fade change the state, opens name entry when flagged, and on EXIT launches the
 * chosen game and finishes the menu. The frame ends with invalidate, which schedules the next one.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.admob.android.ads.AdView;

public class CMainRun extends View {
	/**
	 * The hosting activity; most state read and written here lives on it.
	 */
	MainMenu app;
	Context context;
	boolean pgShow = false;
	
	public CMainRun(Context contexts, AttributeSet attrs) {
		super(contexts, attrs);
		context = contexts;
		// Throws ClassCastException if the view is created with any context that is not a
		// MainMenu.
		app = (MainMenu)contexts;
		app.LoadMusic();
		app.LoadSfx();
		initSprite();
		// Sorting runs after initSprite so it covers every sprite appended there.
		app.lm.sortLayer();
		setFocusable(true);
	}
	
	public void initSprite() {
		
		// Intents for the five games are kept on the app and used by the EXIT branch of onDraw;
		// the other four screens go into static MainMenu fields.
		app.gameOne = new Intent(context, CGameOne.class);
		app.gameTwo = new Intent(context, CGameTwo.class);
		app.gameThree = new Intent(context, CGameThree.class);
		app.gameFour = new Intent(context, CGameFour.class);
		app.gameFive = new Intent(context, CGameFive.class);
		MainMenu.inputName = new Intent(context, InputName.class);
		MainMenu.Option = new Intent(context, Option.class);
		MainMenu.pause = new Intent(context, MenuList.class); 
		MainMenu.gameHelp = new Intent(context, GameHelp.class);
		
		
		//Load Sprite
		//	background
		app.bg = new Sprite(context,
			R.drawable.menu_bg, 7, 0, 0, 0,
			app.spData.menu_bg);
		// app.dep is post-incremented for each appended sprite, giving each later one a higher
		// depth.
		app.lm.append(app.bg, app.dep++);
		
		app.cn_deposit = new CNumberManager(context,
			app.spData, app.lm, app.dep++, 
			10, R.drawable.menu_n_00, 106, 13,9,0);
		// init's return value replaces app.dep, so the next sprite's depth continues from where
		// the number manager left off.
		app.dep = app.cn_deposit.init(true);
		app.cn_deposit.reading();
		
		app.cn_cash = new CNumberManager(context,
			app.spData, app.lm, app.dep++, 
			10, R.drawable.menu_n_00, 218, 13,9,0);
		app.dep = app.cn_cash.init(true);
		// Unlike the other counters, which call reading(), the cash display is set directly from
		// the saved current money in MainMenu.sdata.
		app.cn_cash.numChange(MainMenu.sdata.icurMoney, app.cn_cash.spNum);
		
		//more info arrow
		app.upArrow = new Sprite(context,
			R.drawable.state01, 2, 61, 25, 0,
			app.spData.sound);
		app.lm.append(app.upArrow, app.dep++);
		app.upArrow.hide();
		//Rank
		app.cn_rank = new CNumberManager(context,
				app.spData, app.lm, app.dep++, 
				2, R.drawable.menu_num_rank_00, 42, 31,8,0);
		app.dep = app.cn_rank.init(true);
		app.cn_rank.reading();
		
		//Rank back
		app.cn_rankb = new CNumberManager(context,
				app.spData, app.lm, app.dep++, 
				4, R.drawable.menu_num_rankb_00, 14, 12,15,0);
		app.dep = app.cn_rankb.init(true);
		app.cn_rankb.reading();
		
		//	menu button
		for (int i = 0; i < app.btnCount; i++) {
			app.btn[i] = new MenuBtn(context,
				app.spData, app.lm, app.bm, 1);
			switch(i)
			{
				case MenuBtn.BTN_BLACK_JACK:
					app.btn[i].init(R.drawable.menu_button_000,
						i);
					break;
				case MenuBtn.BTN_VIDEO_POKER:
					app.btn[i].init(R.drawable.menu_button_002,
						i);
					break;
				case MenuBtn.BTN_SLOT_MACHINE:
					app.btn[i].init(R.drawable.menu_button_004,
						i);
					break;
				case MenuBtn.BTN_ROULETTE:
					app.btn[i].init(R.drawable.menu_button_006,
						i);
					break;
				case MenuBtn.BTN_BACCARAT:
					app.btn[i].init(R.drawable.menu_button_008,
						i);
					break;
				case MenuBtn.BTN_MORE_GAME:
					app.btn[i].init(R.drawable.menu_button_010,
						i);
					break;
				case MenuBtn.BTN_SETTING:
					app.btn[i].init(R.drawable.menu_button_011,
						i);
					break;
					
				case MenuBtn.BTN_RANK:
					app.btn[i].init(R.drawable.menu_button_013,
					i);
					break;
				case MenuBtn.BTN_BANK:
					app.btn[i].init(R.drawable.menu_button_012,
						i);
					break;
				case MenuBtn.BTN_REFRESH:
					app.btn[i].init(R.drawable.loading_00,
						i);
					break;
			}
		}
		
		app.loadSpy = new Sprite(context, 
				R.drawable.loading_j1, 1, //動畫
				336, 12, 0, app.spData.menu_bg); 	
		app.loadSpy.hide();
		
		// The fade starts as a fade-in with its loading sprite forced fully opaque, and the state
		// is set to LOAD so onDraw first counts the wait frames.
		app.cf = new CFade(context, app.spData, app.lm, 300);
		app.cf.init();
		app.cf.FadeIn();
		app.cf.spLoading.show();
		app.cf.spLoading.setAlpha(255);
		//Loading turn
		app.gameState = MainMenu.GAME_STATE_LOAD;
		
		//text paint
		app.mPaint = new Paint();
		app.mPaint.setAntiAlias(true);
		app.mPaint.setTextSize(20);
		app.mPaint.setTypeface(Typeface.SANS_SERIF);
		app.mPaint.setARGB(255, 255, 255, 255);
		app.mPaint.setTextAlign(Paint.Align.LEFT);
		
		app.sLoadingTurn= new Sprite(context, R.drawable.loading_j1, 1, 
				135+0, 135+0, 5, app.spData.menu_bg);//移動位置
		app.sLoadingTurn.hide();
	}
	


	public void setTextView(TextView txv,AdView adv) {
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tempState;
		// Once bFinish is set nothing is drawn and invalidate isn't called, so the redraw loop
		// ends.
		if(!app.bFinish)
		{
			canvas.save();
			app.lm.paint(canvas);
			app.loadingTurning(canvas);
			
			// The fade listener runs only after loading; it returns 100 when the state is
			// unchanged, which lets the name-entry and INIT branches run.
			if(app.gameState!=MainMenu.GAME_STATE_LOAD){
				//100 表示狀態沒有變更
				tempState = app.cf.listener(canvas);
				if(tempState != 100)
				{
					app.gameState = tempState;
				}else if(MainMenu.bneedName)
				{
					// The flag is cleared before starting the input screen so it opens once;
					// binputname is saved as 1 to record that.
					MainMenu.bneedName = false;
					//first load data
					MainMenu.mySaveFile.updateData("binputname", 1);
					app.startActivity(MainMenu.inputName);
					app.refreshOver();
				}else if(app.gameState == MainMenu.GAME_STATE_INIT && app.cf.iAlpha == 0){
					//release
					app.cf.stop();
					// Reached when the state is INIT and the fade alpha is 0: the fade stops, the
					// state moves to CHOOSE_GAME, background music plays only if SoundBg is 1, and
					// a refresh runs only if FirstGame and AutoRefresh are both 1.
					app.gameState = MainMenu.GAME_STATE_CHOOSE_GAME;
					if(MainMenu.mySaveFile.getData("SoundBg", 0) == 1)
					MainMenu.smBgSound.play(true);
					if(MainMenu.mySaveFile.getData("FirstGame", 0) == 1 &&  MainMenu.mySaveFile.getData("AutoRefresh", 0) == 1)
					app.refreshData();
				}
			}
			switch(app.gameState)
			{
				// Leaving the menu: sound and fade stop, sprites are released, the chosen game's
				// activity starts and its number is saved as curGame, then this activity finishes.
				// The saved number follows the intent name, not the button order, so black jack
				// saves 2 and video poker 1; a posGame matching no case only finishes.
				case MainMenu.GAME_STATE_EXIT:
					/*FadeOut*/
					MainMenu.smBgSound.stop();
					app.refreshOver();
					app.cf.stop();
					app.gameState = MainMenu.GAME_STATE_FADE;
					app.releaseAllSprite();

					switch(app.posGame)
					{
									
						case MenuBtn.BTN_BLACK_JACK:
							app.startActivity(app.gameTwo);
							MainMenu.mySaveFile.updateData("curGame", 2);
							break;
						case MenuBtn.BTN_VIDEO_POKER:
							app.startActivity(app.gameOne);
							MainMenu.mySaveFile.updateData("curGame", 1);
							break;
						case MenuBtn.BTN_SLOT_MACHINE:
							app.startActivity(app.gameFive);
							MainMenu.mySaveFile.updateData("curGame", 5);
							break;
						case MenuBtn.BTN_ROULETTE:
							app.startActivity(app.gameFour);
							MainMenu.mySaveFile.updateData("curGame", 4);
							break;
						case MenuBtn.BTN_BACCARAT:
							app.startActivity(app.gameThree);
							MainMenu.mySaveFile.updateData("curGame", 3);
							break;
					}
					Runtime.getRuntime().gc();
					Runtime.getRuntime().gc();
					Runtime.getRuntime().gc();
					Runtime.getRuntime().gc();
					Runtime.getRuntime().gc();
					app.finish();
					Runtime.getRuntime().gc();
					Runtime.getRuntime().gc();
					Runtime.getRuntime().gc();
					Runtime.getRuntime().gc();
					Runtime.getRuntime().gc();
					break;
				case MainMenu.GAME_STATE_LOAD:
					// Counts frames rather than time: after 50 onDraw calls in LOAD the state
					// moves to INIT, so the wait scales with the frame rate.
					app.iWaitTime++;
					if(app.iWaitTime >= 50)
					{
						app.iWaitTime = 0;
						app.gameState = MainMenu.GAME_STATE_INIT;
					}				
					break;
			}
			// listenOver is cleared first so this block runs once per signal; dialog 10 appears
			// only when bReadNet is false.
			if(app.listenOver){
				app.listenOver = false;
				app.resetNum();
				app.refreshOver();
				if(!app.bReadNet)
				app.showDialog(10);  
				
			}
			// Requesting the next frame from inside onDraw keeps the state machine above stepping;
			// save and restore undo any canvas changes made while painting.
			invalidate();
			canvas.restore();
		}
	}

}
