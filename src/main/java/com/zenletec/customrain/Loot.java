/*
 * Holds the loot state shared by both commands. Each constant says whether looting is allowed, and
 * one static field holds the current state, which stays null until setLoot is called.
 */
package com.zenletec.customrain;

public enum Loot {
	OUI(true), PTET(false), NON(false);
	
	private boolean canLoot;
	Loot(boolean canLoot) {
		this.canLoot = canLoot;
	}
	
	public boolean canLoot(){
		return canLoot;
	}
	
	// current loot
	private static Loot loot;

	public static void setLoot(Loot state) {
		loot = state;
	}
	
	public static boolean isLoot(Loot state){
		if(loot == state){
			return true;
		} else {
			return false;
		}
	}
	
	public static Loot getLoot(){
		return loot;
	}
}
