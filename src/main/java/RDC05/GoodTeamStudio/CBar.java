/*
 * A slot-machine lever built from three sprites on the layer manager. A touch on the head starts a
 * hold, and moves drag the head down by up to PULL_LEN pixels while the body follows at half that
 * distance. Letting go at full depth calls RollStart on the owning activity. While it is not held,
 * run() springs it back by BACK_SPD each frame, and while disabled it plays the turning sound
 * every TURN_SD_TIME frames. init must run first, because every other method uses the sprites it
 * creates.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.CollideManager;
import RDC05.GoodTeamStudio.engine.LayerManager;
import RDC05.GoodTeamStudio.engine.Sprite;

import android.content.Context;

/**
 * 拉杆: the knob is dragged down; let go at the bottom, it starts the reels through
 * CGameFive.RollStart and springs back up.
 */
public class CBar {
	//拉到底的距离
	public final static int PULL_LEN = 40;
	//回弹速度
	public final static int BACK_SPD = 8;
	//转动音效的间隔帧数
	public final static int TURN_SD_TIME = 15;

	protected Context ct;
	protected SpriteData spd;
	protected LayerManager lm;
	protected int sdep;

	Sprite spHead, spBody, spBottom;
	CollideManager cm = new CollideManager();
	int inity = 0;
	float downy = 0;
	boolean bHold = false;
	boolean bEnable = true;
	int iTurnSdTimer = 0;

	public CBar(Context context, SpriteData spData, LayerManager slm, int dep){
		ct = context;
		spd = spData;
		lm = slm;
		sdep = dep;
	}

	/**
	 * Appends bottom, body and head in that order, so each one gets a higher depth than the last,
	 * and returns the next free depth for the caller.
	 */
	public int init(int x, int y){
		inity = y;
		spBottom = new Sprite(ct, R.drawable.slot_bashou_3, 1, x + 21, y + 75, 0, spd.menu_bg);
		lm.append(spBottom, sdep ++);
		spBody = new Sprite(ct, R.drawable.slot_bashou_2, 1, x + 26, y + 50, 0, spd.menu_bg);
		lm.append(spBody, sdep ++);
		spHead = new Sprite(ct, R.drawable.slot_bashou_1, 1, x, y, 0, spd.menu_bg);
		lm.append(spHead, sdep ++);
		return sdep ++;
	}

	public void release(){
		lm.remove(spHead);
		spHead.release();
		spHead = null;
		lm.remove(spBody);
		spBody.release();
		spBody = null;
		lm.remove(spBottom);
		spBottom.release();
		spBottom = null;
	}

	//拉杆位置，杆身跟随一半
	public void setPull(int d){
		// Clamps d to 0..PULL_LEN; for example, d = 55 becomes 40, which puts the head at inity+40
		// and the body at inity+70.
		if (d < 0) d = 0;
		if (d > PULL_LEN) d = PULL_LEN;
		spHead.setY(inity + d);
		spBody.setY(inity + 50 + d / 2);
	}

	public void run(){
		//松手后回弹
		if (bHold == false && spHead.getY() > inity){
			// With the head at inity+20 this passes 12, so the head climbs 8 px a frame; a last
			// step that overshoots (5-8 = -3) is clamped to 0.
			setPull(spHead.getY() - inity - BACK_SPD);
		}
		//转台转动时的音效
		if (bEnable == false){
			iTurnSdTimer ++;
			if (iTurnSdTimer >= TURN_SD_TIME){
				iTurnSdTimer = 0;
				MainMenu.sfSfxManager.play(MainMenu.SD_LHJ_TURN, 0);
			}
		}
	}

	public void press(float x, float y){
		if (bEnable == true && cm.judgeTouch(x, y, spHead)){
			bHold = true;
			// downy is the touch y minus the current pull, so move() gets the pull as y - downy
			// and a knob grabbed mid-return does not jump.
			downy = y - (spHead.getY() - inity);
		}
	}

	public void move(float x, float y){
		if (bHold == true){
			setPull((int)(y - downy));
		}
	}

	public void release(float x, float y){
		if (bHold == false){
			return;
		}
		bHold = false;
		//拉到底才开始转动
		if (spHead.getY() - inity >= PULL_LEN){
			// Only a full pull starts the reels; the cast means the context passed in must be a
			// CGameFive.
			MainMenu.sfSfxManager.play(MainMenu.SD_LHJ_PULL, 0);
			((CGameFive)ct).RollStart();
		}
	}

	public void enable(){
		bEnable = true;
	}

	public void disable(){
		// Resetting the timer makes the first turning sound play TURN_SD_TIME frames after the
		// reels start.
		bEnable = false;
		iTurnSdTimer = 0;
	}
}
