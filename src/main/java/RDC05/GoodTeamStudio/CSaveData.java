/*
 * Plain mutable holder for a player's names, phone ID, money balances and rank values.
 */
package RDC05.GoodTeamStudio;

public class CSaveData {
	public String suserName="";				
	public String sserveruname="";
	public long icurMoney = 0;
	public long ibankMoney = 0;
	public String sphoneID="test_mid";
	public long rank = 0;
	public long localRank = 0;
	public long tmpMoney = 0;

}
