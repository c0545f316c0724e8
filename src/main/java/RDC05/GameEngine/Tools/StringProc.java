/*
 * Holds a size pair and a string list; SetPos does nothing.
 */
package RDC05.GameEngine.Tools;

import java.util.ArrayList;
import java.util.List;

public class StringProc {
    float mStringW,mStringH;
    List<String> mStringList = new ArrayList<String>();

    //判斷位置
    public void SetPos(){
    }
}
