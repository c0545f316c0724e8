/*
 * Scores a five-card poker hand held in pk and, on request, holds and highlights the cards that
 * make it. getStyle must run first to copy in the cards and their matching highlight sprites.
 * IsWin then calls each hand detector from weakest to strongest and returns the highest rank code
 * found, or 0 when none matches. Each detector reads num and style from pk and uses IsSameNum or
 * IsBigger to find repeats or runs. Detectors that take bAutoHold, when it is set, call hold() on
 * the matching cards and show their sprites. The straight-flush and royal-flush checks reuse the
 * simpler detectors with holding turned off.
 */
package RDC05.GoodTeamStudio;

import RDC05.GoodTeamStudio.engine.Sprite;

import android.util.Log;

public class CLowyer {
	/**
	 * Cards of the hand being scored, filled by getStyle; every detector reads num and style from
	 * slots 0 to 4, so all five must be set before IsWin runs.
	 */
	CPoker[] pk;          //陳列
	/**
	 * Highlight sprites matched by index to pk; a detector that holds pk[i] also shows shiner[i]
	 * and sets its bShine flag.
	 */
	Sprite[] shiner;      //陳列
	/**
	 * The 52 integers 0 through 51 in ascending order.
	 */
	public int allpoker[]=	    //共有幾個常數
	{0,
	 1,2,3,4,5,6,7,8,9,10,11,12,13,
	 14,15,16,17,18,19,20,21,22,23,24,25,26,
	 27,28,29,30,31,32,33,34,35,36,37,38,39,
	 40,41,42,43,44,45,46,47,48,49,50,51};
	
	//牌型代碼
	private static final int RS_LOW_PAIR = 1;
	/**
	 * Codes rise with hand strength, from RS_LOW_PAIR at 1 to RS_ROYAL_FLUSH at 10, and 0 means no
	 * match; IsWin relies on this order because it keeps the largest code any detector returns.
	 */
	private static final int RS_ONE_PAIR = 2;
	private static final int RS_TWO_PAIR = 3;
	private static final int RS_THREE = 4;
	private static final int RS_STRAIGHT = 5;
	private static final int RS_FLUSH = 6;
	private static final int RS_FULL_HOUSE = 7;
	private static final int RS_FOUR = 8;
	private static final int RS_STRAIGHT_FLUSH = 9;
	private static final int RS_ROYAL_FLUSH = 10;
	
	/**
	 * Result of the most recent IsWin call, reset to 0 at its start.
	 */
	int pkValue;              //牌型
	
	public CLowyer(){
		// Fixed at five slots; getStyle writes into these arrays without resizing them.
		pk = new CPoker[5];
		shiner = new Sprite[5];
		pkValue = 0;
	}
	
	/**
	 * Copies references, not cards, so later hold() calls act on the caller's objects.
	 * poker.length must not exceed 5 and sh must be at least as long as poker, or indexing throws;
	 * with fewer than five cards the remaining slots keep their earlier contents.
	 */
	public void getStyle(CPoker[] poker,Sprite[]sh){ //資訊來源
		for(int i=0;i<poker.length;i++){
			pk[i] = poker[i]; //陳列
			shiner[i] = sh[i];   //陳列
		}
	}

	public int IsWin(boolean bAutoHold) { //秀牌型
		//層層判斷
		Log.i("CLowyer","bAutoHold:"+bAutoHold);
		// Every detector runs in turn and only a larger code replaces pkValue, so the result is
		// the highest match. With a three-of-a-kind and a pair both numbered above 8, IsOnePair
		// gives 2, IsTwoPair 3, IsThree 4 and IsFullHouse 7, so 7 is returned. With bAutoHold set,
		// each matching detector holds its own cards, so lower matches mark cards too.
		pkValue = 0;
		//如果有一個對子
		int temp = IsLowPair(); if(temp>pkValue){pkValue = temp;}
		temp = IsOnePair(bAutoHold); if(temp>pkValue){pkValue = temp;}
		
		//如果有二個對子
		temp = IsTwoPair(bAutoHold); if(temp>pkValue){pkValue = temp;}
		
		//如果有三個一樣牌號
		temp = IsThree(bAutoHold); if(temp>pkValue){pkValue = temp;}

		//如果有順子
		temp = IsStraight(bAutoHold); if(temp>pkValue){pkValue = temp;}

		//如果同花
		temp = IsFlush(bAutoHold); if(temp>pkValue){pkValue = temp;}

		//如果葫蘆
		temp = IsFullHouse(bAutoHold); if(temp>pkValue){pkValue = temp;}

		//如果鐵支
		temp = IsFour(bAutoHold); if(temp>pkValue){pkValue = temp;}

		//如果同花順
		temp = IsStraightFlush(bAutoHold); if(temp>pkValue){pkValue = temp;}
		
		//如果皇家同花
		temp = IsRoyalFlush(bAutoHold); if(temp>pkValue){pkValue = temp;} 
		
		//回傳結果
		return pkValue;
	}
	
	//找尋相同牌 arrNum為第幾張牌(0~4)，Num是要找那一種牌；
	//回傳 arrNum 之前與此牌相同的位置，找不到回傳 100
	public int IsSameNum(int arrNum,int Num) {    //為了顯示模組
		// 100 is the not-found sentinel, outside any index 0 to 4. The scan starts at index 0, so
		// the first earlier card with the same num is returned: for nums 5, 9, 5, 5, 2,
		// IsSameNum(3, 5) gives 0.
		int ptr = 100;
		
		for (int i = 0; i < pk.length; i++) {
			if (Num == pk[i].num) {
				if (arrNum > i) {
					ptr = i;
					return ptr;
				}
			}
		}
		return ptr;
	}
	
	//找尋相同花色之輔助函數
	public boolean IsSameStyle(int arrNum,int style) {
		// True when any card at an index below arrNum has this suit; cards at or after arrNum are
		// ignored.
		boolean t = false;
		
		for (int i = 0; i < pk.length; i++) {
			if (style == pk[i].style) {
				if (arrNum > i) {
					t = true;
					break;
				}
			}
		}
		return t;
	}
	
	
	//低對
	public int IsLowPair() {
		// Looks only at cards with num of 8 or less that repeat an earlier card, returning
		// RS_LOW_PAIR on the first one found and 0 otherwise. It takes no bAutoHold flag and never
		// holds or highlights cards.
		int t = RS_LOW_PAIR;
		
		for (int i = 0; i < pk.length; i++) {
			if (pk[i].num <= 8) {
				if (IsSameNum(i, pk[i].num) != 100) {
					t = RS_LOW_PAIR;
					return t;
				}
			}
		}
		t = 0;
		return t;
	}
	
	//一對
	public int IsOnePair(boolean bAutoHold) {
		// Counterpart of IsLowPair for nums above 8: the first such card that repeats an earlier
		// one forms the pair, and with bAutoHold set it is held together with that earlier card at
		// index temp.
		int t = RS_ONE_PAIR;
		int[] arr = {100, 100};
		
		for (int i = 0; i < pk.length; i++) {
			if (pk[i].num > 8) {
				int temp = IsSameNum(i, pk[i].num);
				
				if (temp != 100) {
					arr[0] = i;
					arr[1] = temp;
					
					if (bAutoHold)
					{
						pk[i].hold();
						shiner[i].show();
						shiner[i].bShine = true;
						Log.i("shine true", " "+i);
						
						pk[temp].hold();
						shiner[temp].show();
						shiner[temp].bShine = true;
						Log.i("shine true", " "+temp);
					}
					return t;
				}
			}
		}
		t = 0;
		return t;
	}
	
	//兩對
	public int IsTwoPair(boolean bAutoHold) {
		int t = RS_TWO_PAIR;
		// pknum keeps the number of the first pair, with 100 meaning none was found; the first
		// loop stops at the first card that repeats an earlier one.
		int pknum = 100;
		int[] arr = {100, 100, 100, 100};
		
		for (int i = 0; i < pk.length; i++) {
			int temp = IsSameNum(i, pk[i].num);
			//如果與其他牌有相同
			if (temp != 100) {
				pknum = pk[i].num;
				arr[0] = i;
				arr[1] = temp;
				break;
			}
		}
		
		//如果有一對牌號
		if (pknum != 100) {
			// The second pass skips every card with pknum, so a third or fourth copy of the first
			// pair's number can't count as the second pair, and four of a kind returns 0 here. For
			// nums 9, 4, 9, 4, 7 the first pair is at 2 and 0, the second at 3 and 1, and all four
			// indices are held.
			for (int i = 0; i < pk.length; i++) {
				if (pknum != pk[i].num) {
					//去除與已經找出的牌號一樣的牌
					int temp = IsSameNum(i, pk[i].num);
					if (temp != 100) {
						arr[2] = i;
						arr[3] = temp;
						
						if (bAutoHold) {
							for (int n = 0; n < arr.length; n++) {
								pk[arr[n]].hold();
								shiner[arr[n]].show();
								shiner[arr[n]].bShine = true;
								Log.i("shine true", " "+arr[n]);
							}
						}
						return t;
					}
				}
			}
		}
		t = 0;
		return t;
	}
	
	
	
	//三條
	public int IsThree(boolean bAutoHold) {
		int t = RS_THREE;
		int[] arr = {100, 100, 100};
		
		// Searches index triples i < j < k with equal num and returns on the first; the j > i and
		// k > j checks exclude a card matching itself, since the inner loops start at i and j.
		for (int i = 0; i < pk.length; i++) {
			for (int j = i; j < pk.length; j++) {
				if (pk[i].num == pk[j].num) {
					if (j > i) {
						arr[0] = i;
						for (int k = j; k < pk.length; k++) {
							if (pk[j].num == pk[k].num) {
								if (k > j) {
									arr[1] = j;
									arr[2] = k;
									
									if (bAutoHold) {
										for (int n = 0; n < arr.length; n++) {
											pk[arr[n]].hold();
											shiner[arr[n]].show();
											shiner[arr[n]].bShine = true;
											Log.i("shine true", " "+arr[n]);
										}
									}
									return t;
								}
							}
						}
					}
				}
			}
		}
		t = 0;
		return t;
	}
	
	//順子
	public int IsStraight(boolean bAutoHold) {
		int t = RS_STRAIGHT;
		// Takes the lowest num, then counts upward while IsBigger finds a card one higher. Five
		// distinct consecutive nums advance exactly 4 steps: 3, 4, 5, 6, 7 walks from 3 to 7. A
		// duplicate breaks it: 3, 4, 5, 6, 6 stops at 6 after 3 steps. When matched, all five
		// cards are held.
		int minnum = 100;
		for (int i = 0; i < pk.length; i++) {
			if (pk[i].num < minnum) {
				minnum = pk[i].num;
			}
		}
		
		if (minnum != 100) {
			int startnum = minnum;
			while (IsBigger(minnum) != 100) {
				minnum++;
			}
			
			if ((minnum - startnum) == 4) {
				if (bAutoHold) {
					for (int n = 0; n < pk.length; n++) {
						pk[n].hold();
						shiner[n].show();
						shiner[n].bShine = true;
						Log.i("shine true", " "+n);
					}
				}
				return t;
			}
		}
		t = 0;
		return t;
	}
	//找尋比自己大1的數字，找不到回傳 100
	public int IsBigger(int num) {
		// Returns num + 1 itself when some card has that number, otherwise the sentinel 100.
		int t = 100;
		
		for (int i = 0; i < pk.length; i++) {
			if (pk[i].num == (num + 1)) {
				t = pk[i].num;
				return t;
			}
		}
		return t;
	}
	
	//同花
	public int IsFlush(boolean bAutoHold) {
		int t = RS_FLUSH;
		// Every card's suit is compared with the first card's; one mismatch returns 0 before
		// anything is held.
		int style = pk[0].style;
		
		for (int i = 0; i < pk.length; i++) {
			if (pk[i].style != style) {
				t = 0;
				return t;
			}
		}
		if (bAutoHold) {
			for (int n = 0; n < pk.length; n++) {
				pk[n].hold();
				shiner[n].show();
				shiner[n].bShine = true;
				Log.i("shine true", " "+n);
			}
		}
		return t; 
	}
	
	//葫蘆
	public int IsFullHouse(boolean bAutoHold) {
		int t = RS_FULL_HOUSE;
		// arr1 holds the indices of a three-of-a-kind and arr2 the index of a card outside it,
		// with 100 marking unset. The loops don't stop early, so arr1 ends with the last triple
		// found.
		int[] arr1 = {100, 100, 100};
		int arr2 = 100;
		
		for (int i = 0; i < pk.length; i++) {
			for (int j = 0; j < pk.length; j++) {
				if (pk[i].num == pk[j].num) {
					if (j > i) {
						for (int k = j; k < pk.length; k++) {
							if (pk[k].num == pk[j].num) {
								if (k > j) {
									arr1[0] = i;
									arr1[1] = j;
									arr1[2] = k;
								}
							}
						}
					}
				}
			}
		}
		//如果不是三個一組
		for (int i = 0; i < 3; i++) {
			// Any slot still at 100 means no three-of-a-kind was found, so the hand can't be a
			// full house.
			if (arr1[i] == 100) {
				t = 0;
				return t;
			}
		}
		
		//把另一個牌的位置擷取出來
		for (int i = 0; i < 5; i++) {
			// arr2 is set only when index i matched none of the three triple slots and reached j
			// == 2 without the break; it ends as the highest such index. For a triple at 0, 2, 4
			// it becomes 3.
			for (int j = 0; j < 3; j++) {
				if (i == arr1[j]) {
					break;
				}
				if (j ==2) {
					arr2 = i;
				}
			}
		}
		
		//如果剩下的牌也與前面的牌成對
		for (int i = 0; i < 5; i++) {
			// The leftover card at arr2 must share its num with some card at a lower index; for a
			// triple at 0, 2, 4 that means the card at 3 matching one at 0 to 2. On a match all
			// five cards are held.
			if (IsSameNum(arr2, pk[arr2].num) != 100) {
				if (bAutoHold) {
					for (int n = 0; n < pk.length; n++) {
						pk[n].hold();
						shiner[n].show();
						shiner[n].bShine = true;
						Log.i("shine true", " "+n);
					}
				}
				return t;
			}
		}
		t = 0;
		return t;
	}
	
	//四條(鐵支)
	public int IsFour(boolean bAutoHold) {
		int t = RS_FOUR;
		int[] arr = {100, 100, 100, 100};
		
		// Chains four indices i < j < k < l with equal num and returns on the first; with
		// bAutoHold set only those four are held and the fifth card is left alone.
		for (int i = 0; i < pk.length; i++) {
			for (int j = 0; j < pk.length; j++) {
				if (pk[i].num == pk[j].num) {
					if (j > i) {
						arr[0] = i;
						arr[1] = j;
						
						for (int k = j; k < pk.length; k++) {
							if (pk[k].num == pk[j].num) {
								if (k > j) {
									arr[2] = k;
									
									for (int l = k; l < pk.length; l++) {
										if (pk[l].num == pk[k].num) {
											if (l > k) {
												arr[3] = l;
												
												if (bAutoHold) {
													for (int n = 0; n < arr.length; n++) {
														pk[arr[n]].hold();
														shiner[arr[n]].show();
														shiner[arr[n]].bShine = true;
														Log.i("shine true", " "+arr[n]);
													}
												}
												return t;
											}
										}	
									}
								}
							}
						}
					}
				}
			}
		}
		t = 0;
		return t;
	}
	
	//同花順
	public int IsStraightFlush(boolean bAutoHold) {
		int t = RS_STRAIGHT_FLUSH;
		
		// The straight and flush checks run with false so they hold nothing; cards are held once,
		// here, only when both match.
		if (IsStraight(false) == RS_STRAIGHT) {
			if (IsFlush(false) == RS_FLUSH) {
				if (bAutoHold) {
					for (int n = 0; n < pk.length; n++) {
						pk[n].hold();
						shiner[n].show();
						shiner[n].bShine = true;
						Log.i("shine true", " "+n);
					}
				}
				return t;
			}
		}
		t = 0;
		return t;
	}
	
	//皇家同花順
	public int IsRoyalFlush(boolean bAutoHold) {
		int t = RS_ROYAL_FLUSH;
		
		// A royal flush is a straight flush whose every card passes IsBiggerThanTen; the sub-check
		// again passes false.
		if (IsStraightFlush(false) == RS_STRAIGHT_FLUSH) {
			if (IsBiggerThanTen()) {
				if (bAutoHold) {
					for (int n = 0; n < pk.length; n++) {
						pk[n].hold();
						shiner[n].show();
						shiner[n].bShine = true;
						Log.i("shine true", " "+n);
					}
				}
				return t;
			}
		}
		t = 0;
		return t;
	}
	//檢查五張牌是否都是10以上
	public boolean IsBiggerThanTen() {
		boolean t = true;
		
		for (int i = 0; i < pk.length; i++) {
			// Any card with num below 8 makes this false; a num of exactly 8 passes.
			if (pk[i].num < 8) {
				t = false;
				return t;
			}
		}
		return t;
	}
}
