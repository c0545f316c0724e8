/*
 * Holds frame-range tables, one per resource, each row shaped as {first frame, last frame, next
 * action ID}, the layout that Sprite's FrameProc and changeAction read; when forward playback
 * passes a row's last frame, it jumps to the first frame of that row's next action.
 */
package RDC05.GoodTeamStudio;

//创建一个类似于ActionScript中的类，存储着资源数据
public class SpriteData{
	
	public int[][] item = new int[][]{       //道具
		new int[]{0,5,0}
	};
	/**
	 * Every row here names itself as its next action, so each one loops. For example, {14,26,1}
	 * plays frames 14 to 26 and then restarts action 1 at frame 14.
	 */
	public  int[][] poker = new int[][]{
		new int[]{0,13,0},
		new int[]{14,26,1},
		new int[]{27,39,2},
		new int[]{40,52,3},
		new int[]{0,1,4}
	};
	public  int[][] desk = new int[][]{
		new int[]{0,1,0}
	};
	public  int[][] btn = new int[][]{
		new int[]{0,1,0}
	};
	/**
	 * new int[3] is {0,0,0}, a one-frame action on frame 0 that returns to action 0; the second
	 * row holds frame 1 and stays in action 1.
	 */
	public int[][] exit = new int[][]{      //退出按钮,有两个状态
		new int[3],
		new int[]{1,1,1}
	};
	public int[][] bte = new int[][]{       //主菜单按钮,有三个状态
		new int[3],
		new int[]{1,1,1},
		new int[]{2,2,2}
	};
	public int[][] deal = new int[][]{       //重新发牌按钮,有3个状态
		new int[3],
		new int[]{1,1,1},
		new int[]{2,2,2}
	};
	public int[][] num = new int[][]{ //数字
		new int[]{0,9,0}
	};
	public int[][] numout = new int[][]{
		new int[]{0,11,0}
	};
	public  int[][] sound = new int[][]{       //音效
		new int[3],
		new int[]{1,1,1},
	};
	public int[][] winhint = new int[][]{ //胜利的提示
			new int[]{0,10,0}
	};
	public int[][] runHint = new int[][]{ //逃跑提示
			new int[]{0,12,0}
	};
	/**
	 * The last row plays frames 0 and 1 and hands over to action 3, which is itself, so those two
	 * frames repeat.
	 */
	public int[][] doubleUp = new int[][]{//加倍提示
			new int[3],
			new int[]{1,1,1},
			new int[]{2,2,2},
			new int[]{0,1,3}
	};
	public int[][] dbwinhint = new int[][]{ //双倍胜利提示信息
			new int[]{0,4,0}
	};
	public int[][] menu_bg = new int[][]{    //主菜单背景
			 new int[3]
	};
	public int[][] menu_btn = new int[][]{  //主菜单按键
			new int[]{0,11,0}
	};
}
