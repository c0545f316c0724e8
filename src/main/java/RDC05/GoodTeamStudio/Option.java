/*
 * Builds the game's settings screen in code: four checkboxes for music, sound effects, vibration
 * and data refresh, plus entries to change the player name and to reset settings. Each checkbox
 * starts from a key in MainMenu.mySaveFile. Each toggle writes that key and the matching static
 * flag in MainMenu at once. Clicks on the two plain entries go through one shared listener, which
 * opens a name-input activity or the reset confirmation via showDialog. onCreateDialog builds the
 * name-input, calibration, reset and input-error dialogs by id, and the Back key writes all four
 * checkbox states back before leaving.
 */
package RDC05.GoodTeamStudio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.SeekBar;

public class Option extends PreferenceActivity {

	Context context=this;
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog; ids 1 and 5 appear there
	 * as bare numbers.
	 */
	private static final int GET_USER = 0;// 输入用户名弹出框标号
	private static final int ALL_DEFAULT = 3;// 恢复所有默认标号
	private static final int GET_USER2 = 4;// 第二个输入用户名弹出框标号
	// 偏好设置相关控件和参数
	CheckBoxPreference sfxPref;// 声音效果根据变量的设定变化
	CheckBoxPreference bgmPref;// 背景音乐根据变量的设定变化
	CheckBoxPreference prefShake;// 振动效果根据变量的设定变化
	CheckBoxPreference refreshPref;// 刷新模式根据变量的设定变化
	/**
	 * Set when a key is pressed while a name box holds 20 characters; the next such key shakes the
	 * box and is consumed, and Delete clears it again. Both name boxes share this one flag.
	 */
	boolean bNameFull;// 输入名字的长度超标提醒
	int uDataType = 0;// 数据的类型
	int adCalibrateTimeCount = 0;
	/* Dialog */ // 各个弹出框
	AlertDialog adCalibrateDialog;
	EditText mTextView1; // 输入用户名的输入框
	EditText mTextView2; // 输入用户名的输入框
	Preference namePref;// 修改用户名
	Preference resetPref;// 恢复默认设置
	Preference.OnPreferenceClickListener onPreferenceClickListener1;
	SeekBar sbAdjustBar;
	SeekBar sbAdjustBar1;

	// 重写onCreate函数，把PreferenceActivity的内容填充到该Activity中
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);// 调用父类PreferenceActivity的onCreate方法

		setVolumeControlStream(AudioManager.STREAM_MUSIC);// 音量键控制音乐音量

		// 获取偏好设置数据 开始>>>>>>>>>
		// 对Preference添加一个通用的偏好监听事件，点到相应选项时触发
		onPreferenceClickListener1 = new CheckPreferenceClickListener();
		// The shared click listener must exist before this call, because createPreferenceHierarchy
		// attaches it to the name and reset entries; if it were built later they would get null.
		setPreferenceScreen(createPreferenceHierarchy());// 重要的一步，填充视图
		// 获取偏好设置数据 结束<<<<<<<<

		mTextView1 = new EditText(context);
		// The input boxes and seek bars are made once here and reused by the dialogs, which
		// onCreateDialog builds later on demand.
		mTextView2 = new EditText(context);
		sbAdjustBar = new SeekBar(context);
		sbAdjustBar1 = new SeekBar(context);

		// The calibration bar is created disabled, so the user cannot drag it.
		sbAdjustBar1.setEnabled(false);

	}

	protected void onResume() { // 重置确认未完成时，进入这个画面会再次弹出提示框
		super.onResume();
		// resetAll is 1 only between a click on the reset entry and a press of Ok or Cancel in its
		// confirmation, so returning to this screen with that choice still open asks again.
		if (MainMenu.mySaveFile.getData("resetAll", 0) == 1)
			showDialog(ALL_DEFAULT);// 弹出提示框
	}

	// 创建各个Preference或者其子类的实例化对象和如何处理其更新（响应事件）
	// 然后在这个方法中统一填充进对应的容器中
	private PreferenceScreen createPreferenceHierarchy() {
		// Root
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(
				this);

		// Inline preferences
		PreferenceCategory inlinePrefCat = new PreferenceCategory(this);
		inlinePrefCat.setTitle("Effects");
		root.addPreference(inlinePrefCat);

		bgmPref = new CheckBoxPreference(this);
		bgmPref.setKey("toggle_preference5");
		bgmPref.setTitle("Back Ground Music");
		bgmPref.setSummary("You can turn on/off the back ground music in games setting");
		inlinePrefCat.addPreference(bgmPref);
		// Only a saved value of 1 checks the box; any other value leaves it unchecked.
		if (MainMenu.mySaveFile.getData("SoundBg", 0) == 1)
			bgmPref.setChecked(true);
		else
			bgmPref.setChecked(false);
		bgmPref
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference pref,
							Object newValue) {
						// The change listener runs before the new state is applied, so isChecked()
						// still gives the old state: checked here means the user is turning music
						// off. Turning it on also plays the button sound.
						if (bgmPref.isChecked()) {
							MainMenu.mySaveFile.updateData("SoundBg", 0);
							MainMenu.bSoundBg = false;

						} else {
							MainMenu.mySaveFile.updateData("SoundBg", 1);
							MainMenu.bSoundBg = true;
							MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
						}
						// Returning true lets the checkbox take its new state.
						return true;
					}
				});

		sfxPref = new CheckBoxPreference(this);
		// 可以根据变量来初始设定声音效果是否可以选中
		sfxPref.setChecked(MainMenu.bSound);
		sfxPref.setKey("toggle_preference1");
		sfxPref.setTitle("SFX");
		sfxPref.setSummary("You can turn on/off the SFX in games setting");
		inlinePrefCat.addPreference(sfxPref);

		// This saved value overrides the state set from MainMenu.bSound just above, so the save
		// file wins when the two differ.
		if (MainMenu.mySaveFile.getData("Sound", 0) == 1)
			sfxPref.setChecked(true);
		else
			sfxPref.setChecked(false);
		sfxPref
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference pref,
							Object newValue) {
						// Same old-state rule as the music toggle: checked means sound effects are
						// being switched off.
						if (sfxPref.isChecked()) {
							MainMenu.mySaveFile.updateData("Sound", 0);
							MainMenu.bSound = false;
						} else {
							MainMenu.mySaveFile.updateData("Sound", 1);
							MainMenu.bSound = true;
							MainMenu.sfSfxManager.play(MainMenu.SD_BTN, 0);
						}
						return true;
					}
				});

		prefShake = new CheckBoxPreference(this);
		// 可以根据变量来初始设定振动效果是否可以选中
		prefShake.setChecked(MainMenu.bShake);
		prefShake.setKey("toggle_preference2");
		prefShake.setTitle("Vibrator Effects");
		prefShake.setSummary("You can turn on/off the Vibrator in games setting");
		inlinePrefCat.addPreference(prefShake);

		if (MainMenu.mySaveFile.getData("Shake", 0) == 1)
			prefShake.setChecked(true);
		else
			prefShake.setChecked(false);
		prefShake.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference pref, Object newValue) {
				if (prefShake.isChecked()) {
					MainMenu.mySaveFile.updateData("Shake", 0);
					MainMenu.bShake = false;
				} else {
					MainMenu.mySaveFile.updateData("Shake", 1);
					MainMenu.bShake = true;
					// Turning vibration on gives a 100 ms buzz.
					MainMenu.vibrator.vibrate(100);
				}
				return true;
			}
		});

		refreshPref = new CheckBoxPreference(this);
		// 可以根据变量来初始设定刷新模式是否可以选中
		refreshPref.setChecked(MainMenu.bAutoRefresh);
		refreshPref.setKey("toggle_preference3");
		refreshPref.setTitle("Refresh Data");
		refreshPref.setSummary("You can turn on/off refresh data when strat game");
		inlinePrefCat.addPreference(refreshPref);

		if (MainMenu.mySaveFile.getData("AutoRefresh", 0) == 1)
			refreshPref.setChecked(true);
		else
			refreshPref.setChecked(false);
		refreshPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference pref, Object newValue) {
				// Refresh only changes the saved key and the flag; nothing is played or vibrated.
				if (refreshPref.isChecked()) {
					MainMenu.mySaveFile.updateData("AutoRefresh", 0);
					MainMenu.bAutoRefresh = false;
				} else {
					MainMenu.mySaveFile.updateData("AutoRefresh", 1);
					MainMenu.bAutoRefresh = true;
				}
				return true;
			}
		});

		// Dialog based preferences
		PreferenceCategory dialogBasedPrefCat = new PreferenceCategory(this);
		dialogBasedPrefCat.setTitle("FAVORITE");
		root.addPreference(dialogBasedPrefCat);

		namePref = new Preference(this);
		namePref.setTitle("Change your name");
		namePref.setKey("preference1");
		// Both plain entries share onPreferenceClickListener1, which tells them apart by
		// reference.
		namePref.setOnPreferenceClickListener(onPreferenceClickListener1);
		namePref.setSummary("Change your name for the game rank");
		dialogBasedPrefCat.addPreference(namePref);

		PreferenceCategory dialogBasedPrefCat2 = new PreferenceCategory(this);
		dialogBasedPrefCat2.setTitle("OTHERS");
		root.addPreference(dialogBasedPrefCat2);

		resetPref = new Preference(this);
		resetPref.setTitle("Reset all settings");
		resetPref.setKey("preference0");
		resetPref.setOnPreferenceClickListener(onPreferenceClickListener1);
		dialogBasedPrefCat2.addPreference(resetPref);

		return root;
	}

	/**
	 * Compares the clicked preference against the namePref and resetPref fields and always returns
	 * true, marking the click handled.
	 */
	class CheckPreferenceClickListener implements
			Preference.OnPreferenceClickListener {
		public boolean onPreferenceClick(Preference pref) {
			if (pref == namePref) {
				MainMenu.mySaveFile.updateData("binputnewname", 1);

				Intent iInputName2 = new Intent(context, OpInputName.class);
				startActivity(iInputName2);
			}

			else if (pref == resetPref) {
				// The flag is saved before the dialog shows so that onResume can reopen it if the
				// screen is left before an answer; Ok and Cancel both clear it.
				MainMenu.mySaveFile.updateData("resetAll", 1);
				showDialog(ALL_DEFAULT);
			}
			return true;
		}
	}

	/* 弹出框的分配 */
	protected Dialog onCreateDialog(int id) // 弹出框的创建（较复杂）
	{
		// Stays null for any id not handled below.
		Dialog dialog = null;
		switch (id)
		{
		case GET_USER: // 输入用户名的弹出框
			mTextView1.setEms(5);
			mTextView1.setWidth(10);// 设置宽度

			mTextView1.setOnKeyListener(new View.OnKeyListener() {

				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// 限制输入的长度 开始>>>>>>>>>
					boolean flag = false;
					// Enter is swallowed so the single-line name box never gets
					// a line break.
					if (keyCode == KeyEvent.KEYCODE_ENTER)
						flag = true;
					// 忽略传进型号是66的按键，也就是忽略所有的回车键
					// 包括弹出的文字编辑框和弹出虚拟键盘里面的回车键
					else if ((mTextView1.getText().length() == 20)
							&& (keyCode != KeyEvent.KEYCODE_DEL) &&
							// 67是退格键
							(keyCode != KeyEvent.KEYCODE_DPAD_UP) // 方向上键
							&& (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) // 方向下键
							&& (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) // 方向左键
							&& (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)) // 方向右键
					{
						// With exactly 20 characters, a key other than Delete or the four arrows
						// is first only noted in bNameFull; a second such key while the box still
						// holds 20 shakes it and is consumed by returning true.
						if (bNameFull) {
							Animation shake = AnimationUtils.loadAnimation(
									context, R.anim.shake);
							mTextView1.startAnimation(shake);
						}
						if (bNameFull) {
							flag = true;
						}
						bNameFull = true;
					}
					// 限制输入有效长度，最多为20
					else if (keyCode == KeyEvent.KEYCODE_DEL) {
						// Delete clears the flag, so the next over-limit key is again only noted.
						bNameFull = false;
					}

					return flag;
					// 限制输入的长度 结束<<<<<<<<<<<<
				}
			});

			// Not cancelable, so the dialog closes only through Update or Cancel.
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon)
					.setTitle("Input your new name").setView(mTextView1)
					.setCancelable(false)// 写完标题和图标后用setView插入输入框
					.setPositiveButton("Update",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {// 按下确认后按钮请点击事件
									// Each character must be an ASCII digit (48-57), uppercase
									// letter (65-90) or lowercase letter (97-122). The name is
									// saved under sUname and copied to MainMenu.sCurName only when
									// the loop reaches the last index without a break: "ab3" is
									// saved, while "a_b" breaks at index 1 and opens error dialog
									// 5 instead.
									if (mTextView1.getText().length() != 0) {
										String text1 = mTextView1.getText()
												.toString();
										for (int i = 0; i < text1.length(); i++) {
											if ((text1.codePointAt(i) < 48 || text1
													.codePointAt(i) > 57)
													&& (text1.codePointAt(i) < 65 || text1
															.codePointAt(i) > 90)
													&& (text1.codePointAt(i) < 97 || text1
															.codePointAt(i) > 122))
												// 只允许数字、大写字母和小写字母
											{
												showDialog(5);
												break;
											}
											if (i == text1.length() - 1) // 全部字符合法时保存
											{
												MainMenu.mySaveFile
														.updateData(
																"sUname",
																text1);
												MainMenu.sCurName=text1;
											}
										}// 通过for循环检测是否有特殊字符

									} else {
										// An empty name opens the second name dialog and shakes
										// its box, so repeated empty submits alternate between the
										// two dialogs.
										showDialog(GET_USER2);
										Animation shake = AnimationUtils
												.loadAnimation(context,
														R.anim.shake);
										mTextView2.startAnimation(shake);
									}
								}
							})
					// codePointAt(index)方法，返回在index位置处字符的整数编码
					.setNeutralButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 让确认和撤销按钮都关闭对话框
								}
							}).create();
			break;
		case 1:
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon)
					.setTitle("Accelerometer").setView(sbAdjustBar1)
					.setCancelable(false)
					.setMessage("Hold your device neutrally,and press'Calibrate'.")
					.setPositiveButton("Calibrate",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The SeekBar range is 0 to 100, so 50 maps to 0 and effect
									// spans -0.5 to +0.5: progress 80 gives (80-50)/100 = 0.3,
									// progress 30 gives -0.2.
									float effect = (sbAdjustBar1.getProgress() - 50) / (float) 100;
									// Non-negative values get an explicit plus sign; negative ones
									// already print their minus.
									if (effect >= 0) {
										adCalibrateDialog = new AlertDialog.Builder(
												context)
												.setMessage(
														"Current setting: +"
																+ effect)
												.setCancelable(false).show();
									} else {
										adCalibrateDialog = new AlertDialog.Builder(
												context)
												.setMessage(
														"Current setting: "
																+ effect)
												.setCancelable(false).show();
									}
									// The saved value uses another scale, (progress - 50) / 0.55,
									// so progress 80 stores about 54.5 while the message shows
									// +0.3.
									MainMenu.mySaveFile
											.updateData(
													"calibrateEffect",
													(sbAdjustBar1.getProgress() - 50) / (float) 0.55);
									uDataType = 0;

								}
							})
					.setNeutralButton("Reset",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									adCalibrateDialog = new AlertDialog.Builder(
											context)
											.setMessage("Current setting: +0.0")
											.setCancelable(false).show();
									// Reset stores 0.0, the same value a centred bar gives.
									MainMenu.mySaveFile.updateData(
											"calibrateEffect", (float) 0.0);
									uDataType = 0;
								}
							})
					.setNegativeButton("Done",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 点击后对话框关闭
								}
							}).create();

			break;
		case ALL_DEFAULT: // 确认是否全部设置会默认值
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle("Confirmation")
					.setMessage(
							"Are you sure to reset all settings to default values(except name)?")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// resetAll is cleared first so onResume no longer reopens this
									// dialog. Then music, sound effects, vibration and AutoHold
									// are turned on and refresh off, both in the MainMenu flags
									// and in the save file, and the four checkboxes are set to
									// match.
									MainMenu.mySaveFile
											.updateData("resetAll",0);
									MainMenu.bAutoHold = true;
									MainMenu.bSound = true;
									MainMenu.bShake = true;
									MainMenu.bAutoRefresh = false;
									MainMenu.bSoundBg = true;
									bgmPref.setChecked(true);
									sfxPref.setChecked(true);
									prefShake.setChecked(true);
									refreshPref.setChecked(false);
									MainMenu.mySaveFile.updateData("SoundBg",
											1);
									MainMenu.mySaveFile.updateData("AutoHold",
											1);
									MainMenu.mySaveFile.updateData("Sound", 1);
									MainMenu.mySaveFile.updateData("Shake", 1);
									MainMenu.mySaveFile.updateData(
											"AutoRefresh", 0);
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Cancel only clears the pending flag; no setting changes.
									MainMenu.mySaveFile
											.updateData("resetAll",0);
								}
							})
					.create();
			break;
		case GET_USER2:// 输入用户名的弹出框
			mTextView2.setEms(5);
			mTextView2.setWidth(10);// 设置宽度
			// The first box is emptied only when this dialog is first built; a managed dialog is
			// created once per id and reused on later showDialog calls.
			mTextView1.setText("");
			// Same 20-character key filter as the first name box, sharing bNameFull.
			mTextView2.setOnKeyListener(new View.OnKeyListener() {

				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// 限制输入的长度 开始>>>>>>>>>
					boolean flag = false;
					if (keyCode == KeyEvent.KEYCODE_ENTER)
						flag = true; // 忽略传进型号是66的按键，也就是忽略所有的回车键
					// 包括弹出的文字编辑框和弹出虚拟键盘里面的回车键
					else if ((mTextView2.getText().length() == 20)
							&& (keyCode != KeyEvent.KEYCODE_DEL) &&
							// 67是退格键
							(keyCode != KeyEvent.KEYCODE_DPAD_UP) // 方向上键
							&& (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) // 方向下键
							&& (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) // 方向左键
							&& (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT)) // 方向右键
					{ // 限制输入有效长度，最多为20
						if (bNameFull) {
							Animation shake = AnimationUtils.loadAnimation(
									context, R.anim.shake);
							mTextView2.startAnimation(shake);
						}
						if (bNameFull) {
							flag = true;
						}
						bNameFull = true;
					} else if (keyCode == KeyEvent.KEYCODE_DEL) {
						bNameFull = false;
					}

					return flag;
					// 限制输入的长度 结束<<<<<<<<<<<<
				}
			});

			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle("Input your new name")
					.setView(mTextView2)
					// 写完标题和图标后用setView插入输入框
					.setCancelable(false)
					.setPositiveButton("Input your new name",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {// 按下确认后按钮请点击事件
									// Same character check as the first dialog, but a valid name
									// is saved under userName and MainMenu.sCurName is left as it
									// is.
									if (mTextView2.getText().length() != 0) {
										String text1 = mTextView2.getText()
												.toString();
										for (int i = 0; i < text1.length(); i++) {
											if ((text1.codePointAt(i) < 48 || text1
													.codePointAt(i) > 57)
													&& (text1.codePointAt(i) < 65 || text1
															.codePointAt(i) > 90)
													&& (text1.codePointAt(i) < 97 || text1
															.codePointAt(i) > 122))
												// 只允许数字、大写字母和小写字母
											{
												showDialog(5);
												break;
											}
											if (i == text1.length() - 1) // 全部字符合法时保存
											{
												MainMenu.mySaveFile
														.updateData(
																"userName",
																text1);

											}

										}// 通过for循环检测是否有特殊字符

									} else {
										// Empty input goes back to the first name dialog and
										// shakes its box.
										showDialog(GET_USER);
										Animation shake = AnimationUtils
												.loadAnimation(context,
														R.anim.shake);
										mTextView1.startAnimation(shake);
									}
								}
							})
					// codePointAt(index)方法，返回在index位置处字符的整数编码
					.setNeutralButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 让确认和撤销按钮都关闭对话框
								}
							}).create();
			break;
		case 5:// 字符串中含有特殊字符弹出框
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon)
					.setTitle(R.string.inputerror_title)
					.setMessage(R.string.inputerror_content)
					.setCancelable(false)
					.setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Both boxes are cleared before the first name dialog is shown
									// again.
									mTextView1.setText("");
									mTextView2.setText("");
									// 清空输入框后引导用户重新输入
									showDialog(GET_USER);
								}
							}).create();
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 退出键：按选项保存当前设置
			// Back first writes every option off, then turns on only those whose checkbox is
			// checked, so the save file and MainMenu flags end up matching the screen.
			MainMenu.mySaveFile.updateData("bmset",0);
			MainMenu.bSound = false;
			MainMenu.bShake = false;
			MainMenu.bAutoRefresh = false;
			MainMenu.bSoundBg = false;
			MainMenu.mySaveFile.updateData("SoundBg",0);
			MainMenu.mySaveFile.updateData("Sound",0);
			MainMenu.mySaveFile.updateData("Shake",0);
			MainMenu.mySaveFile.updateData("AutoRefresh",0);
			if (sfxPref.isChecked())
			{
				MainMenu.mySaveFile.updateData("Sound",1);
				MainMenu.bSound = true;
			}
			if (bgmPref.isChecked())
			{
				MainMenu.mySaveFile.updateData("SoundBg",1);
				MainMenu.bSoundBg = true;
			} else {
				MainMenu.mySaveFile.updateData("SoundBg",0);
				// Unchecked music also stops the background sound that may be playing.
				MainMenu.smBgSound.stop();
			}
			if (prefShake.isChecked())
			{
				MainMenu.mySaveFile.updateData("Shake",1);
				MainMenu.bShake = true;
			}

			if (refreshPref.isChecked())
			{
				MainMenu.mySaveFile.updateData("AutoRefresh",1);
				MainMenu.bAutoRefresh = true;
			}
			// Passing Back on to the superclass lets the activity finish as usual.
			return super.onKeyDown(keyCode, msg);
		// D-pad moves and the centre key are consumed here, so they do nothing on this screen.
		case KeyEvent.KEYCODE_DPAD_UP:
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		default:
			return super.onKeyDown(keyCode, msg);// 让系统来处理该按键
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}
