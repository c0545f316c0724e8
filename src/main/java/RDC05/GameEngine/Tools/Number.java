/*
 * Shows an integer as a row of digit sprites, one sprite per decimal place. Each shown sprite's
 * frame is set to its digit, leading zeros are hidden, and the visible digits are placed one
 * offsetX/offsetY step apart. ShowNumber centres the visible digits in the space the whole array
 * would fill, while ShowNumberL starts them at x, y. Both take the digit count from the array
 * length and ignore splenth.
 */
package RDC05.GameEngine.Tools;

import RDC05.GameEngine.Graphics.G2D.Sprite;

public class Number {
    /*
     * void ShowNumber(number,
     * 	(Sprite)        Sprite Array,
     *  (int)           arraySize,
	 * 	(int)           x,
     *  (int)           y,
     *  (int)           x Offset,
     *  (int)           y Offset,
     * 	(boolean)       show zero,
     * );
     */
    static void ShowNumber(int number,final Sprite[] spriteArray,
                           int splenth, int x, int y, int offsetX , int offsetY, boolean showLastOne){

        int lenth = spriteArray.length;

        int   temp  = number;
        int[] wei   = new int[lenth];
        int   startNumber = 1;
        int   startShowID = 0;
        int   showNumber  = 0;

        if(lenth>0){
            // startNumber becomes 10^(lenth-1), the place value of the first sprite; for example,
            // 3 sprites give 100.
            for(int i=0;i<lenth-1;i++){
                startNumber*= 10;
            }

            // Splits the number into digits, most significant first; with 3 sprites, 45 gives wei
            // {0,4,5}.
            for(int i=0; i<lenth; i++){
                if(i<lenth-1){
                    wei[i] = temp/startNumber;
                    temp   -= wei[i]*startNumber;
                    startNumber /= 10;
                }else{
                    wei[i]  = temp;
                }
            }

            boolean show = false;
            // Sprites stay hidden until the first non-zero digit, and every digit after it is
            // shown, zeros included. So {0,4,5} hides sprite 0, shows sprites 1 and 2, and sets
            // startShowID to 1.
            for(int i=0; i<lenth; i++){
                if(wei[i]>0){
                    if(!show) startShowID = i;
                    show = true;
                }
                if(show){
                    spriteArray[i].setVisible(true);
                    spriteArray[i].setCurFrameID(wei[i]);
                    showNumber++;
                }else{
                    spriteArray[i].setVisible(false);
                }
            }

            // For zero every digit is hidden, so when showLastOne is set the last sprite alone is
            // shown with frame 0.
            if(showLastOne && showNumber == 0){
                if(!spriteArray[lenth-1].isVisible()){
                    startShowID             = lenth-1;
                    spriteArray[lenth-1].setVisible(true);
                    spriteArray[lenth-1].setCurFrameID(0);
                    showNumber++;
                }
            }

            // Centring example: with 3 sprites, 2 shown and offsetX 20, the start shifts by
            // (60-40)/2 = 10. The first shown sprite then sits at x+10.
            int rengX = lenth       * offsetX;
            int rengY = lenth       * offsetY;
            int curRengX = showNumber   * offsetX;
            int curRengY = showNumber   * offsetY;

            int curStartX = x + (rengX-curRengX)/2;
            int curStartY = y + (rengY-curRengY)/2;

            for(int index=0;index<lenth;index++){
                // Hidden sprites keep whatever position they had before.
                if(spriteArray[index]==null||!spriteArray[index].isVisible())continue;
                spriteArray[index].SetPosX(curStartX+(index-startShowID)*offsetX);
                spriteArray[index].SetPosY(curStartY+(index-startShowID)*offsetY);
            }
        }
    }
    //靠向左
    void ShowNumberL(int number,final Sprite[] spriteArray,
                     int splenth, int x, int y, int offsetX , int offsetY, boolean showLastOne){

        int lenth = spriteArray.length;

        int   temp  = number;
        int[] wei   = new int[lenth];
        int   startNumber = 1;
        int   startShowID = 0;
        int   showNumber  = 0;

        if(lenth>0){
            for(int i=0;i<lenth-1;i++){
                startNumber*= 10;
            }

            for(int i=0; i<lenth; i++){
                if(i<lenth-1){
                    wei[i] = temp/startNumber;
                    temp   -= wei[i]*startNumber;
                    startNumber /= 10;
                }else{
                    wei[i]  = temp;
                }
            }

            boolean show = false;
            for(int i=0; i<lenth; i++){
                if(wei[i]>0){
                    if(!show) startShowID = i;
                    show = true;
                }
                if(show){
                    spriteArray[i].setVisible(true);
                    spriteArray[i].setCurFrameID(wei[i]);
                    showNumber++;
                }else{
                    spriteArray[i].setVisible(false);
                }
            }

            if(showLastOne && showNumber == 0){
                if(!spriteArray[lenth-1].isVisible()){
                    startShowID             = lenth-1;
                    spriteArray[lenth-1].setVisible(true);
                    spriteArray[lenth-1].setCurFrameID(0);
                    showNumber++;
                }
            }

            // Left-aligned: the first visible sprite goes to x, y, and each later one is one
            // offset further along.
            for(int index=0;index<lenth;index++){
                if(spriteArray[index]==null||!spriteArray[index].isVisible())continue;
                spriteArray[index].SetPosX(x+(index-startShowID)*offsetX);
                spriteArray[index].SetPosY(y+(index-startShowID)*offsetY);
            }
        }
    }


}
