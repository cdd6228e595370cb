/*
 * Drops a rain of items, two at a time, on a square grid centred on a Location, as a repeating
 * Bukkit task. The constructor takes a private copy of the caller's material list. Each run()
 * picks two random materials from that copy and two different grid cells, then passes each pair to
 * sendItem. sendItem moves the shared locrain to the cell, drops one item there and moves locrain
 * back. The task cancels itself once nbsend reaches zero, or at once if the material pick fails.
 */
package com.zenletec.customrain;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Rain extends BukkitRunnable {

	/**
	 * Centre of the grid. sendItem shifts this Location to a cell and shifts it back after each
	 * drop, so the centre is unchanged between calls.
	 */
	Location locrain;
	ArrayList<Material> item;
	/**
	 * Shared source for both material picks and both cell picks within one run.
	 */
	Random randomb = new Random();
	/**
	 * Upper bound, exclusive, for the random index into item; a value above the copy's size makes
	 * item.get throw IndexOutOfBoundsException instead of reaching the error branch.
	 */
	int nbitem;
	/**
	 * Filled inside the guard condition of run(), so they hold the materials of the current tick
	 * only.
	 */
	Material m1, m2;
	/**
	 * Each run drops two items, so halving the total gives the number of runs; with
	 * NumberItemSpawn = 10 the task runs 5 times. Integer division drops the odd one, so 11 also
	 * gives 5 runs. The value is read from the static field when the object is built, so later
	 * config changes don't affect a running rain.
	 */
	int nbsend = CustomRain.NumberItemSpawn/2;
	/**
	 * Only used to report an unsupported RainSurface value to this player.
	 */
	Player p;
	
	
	/**
	 * The rain keeps its own copy of the list and empties the caller's, so the next command starts
	 * from an empty list. NbItem bounds the random index into the copy.
	 */
	Rain(Location locrain, ArrayList<Material> item ,Player p ,int NbItem){
		this.locrain = locrain;
		this.item = new ArrayList<Material>(item);
		item.clear();
		this.p = p;
		nbitem = NbItem;
	}
	
	@SuppressWarnings("deprecation")
	public void run() { 
		// The assignments to m1 and m2 sit inside the condition, so the || short-circuit stops at
		// the first failure. A null entry in the copy stops the whole rain instead of dropping
		// nothing for one tick.
		if(item == null || nbitem <= 0 || (m1 = item.get(randomb.nextInt(nbitem))) == null || (m2 = item.get(randomb.nextInt(nbitem))) == null){
			// cancel() only stops future runs; the return below is what skips the drops for this
			// tick.
			cancel();
			Bukkit.broadcastMessage(ChatColor.RED + "Une erreur est survenu, la pluie c'est arrêté.");
			System.out.println(CustomRain.prc + "Une erreur est survenu, merci de contacter DevPluie");
			return;
		}
		// Grid cells are numbered from 1 to RainSurface*RainSurface
		int CaseSendItem1 = randomb.nextInt(CustomRain.RainSurface*CustomRain.RainSurface) + 1;
		int CaseSendItem2 = randomb.nextInt(CustomRain.RainSurface*CustomRain.RainSurface) + 1;
		// Forces the two drops of one tick onto different cells.
		if(CaseSendItem1 == CaseSendItem2){
			// The second cell steps back by one, or moves to 2 when both are 1; e.g. both 13 gives
			// 13 and 12, both 1 gives 1 and 2. On a grid of at least 2 cells the result stays in
			// range.
			CaseSendItem2 = (CaseSendItem2 == 1 ? 2 : CaseSendItem2 - 1);
		}
		sendItem(CaseSendItem1, m1);
		sendItem(CaseSendItem2, m2);
		
		// Counts down once per run, however many drops actually landed.
		nbsend--;
		// Using <= rather than == also stops a rain whose NumberItemSpawn was 0 or 1, since nbsend
		// then starts at 0.
		if(nbsend <= 0){
			cancel();
			// Drops the private copy once the rain ends; the caller's list was already emptied in
			// the constructor.
			item.clear();
		}
	}

	// Drops the item on the grid cell CaseSendItem, counted row by row around locrain
	private void sendItem(int CaseSendItem, Material m) {
		Item i;
		// On the 5x5 grid, cell n maps to row r = (n-1)/5 and column c = (n-1)%5, and the offset
		// is x = 2 - r, z = 2 - c. Cell 1 is (+2, +2), cell 13 is the centre and cell 25 is (-2,
		// -2).
		if(CustomRain.RainSurface == 5){
			switch(CaseSendItem){
				case 1: {
					// Location.add changes locrain itself and returns it, so the drop happens at
					// the shifted cell. The subtract on the next line with the same offsets is
					// needed, or every later drop would be offset from a drifting centre.
					i = locrain.getWorld().dropItemNaturally(locrain.add(2, 0, 2), new ItemStack(m, 1));
					locrain.subtract(2, 0, 2);
					// When Loot.isLoot(Loot.NON) holds, the pickup delay is set to
					// Integer.MAX_VALUE so no player can pick the item up, and its lived-tick
					// count starts at 40.
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 2: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(2, 0, 1), new ItemStack(m, 1));
					locrain.subtract(2, 0, 1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 3: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(2, 0, 0), new ItemStack(m, 1));
					locrain.subtract(2, 0, 0);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 4: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(2, 0, -1), new ItemStack(m, 1));
					locrain.subtract(2, 0, -1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 5: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(2, 0, -2), new ItemStack(m, 1));
					locrain.subtract(2, 0, -2);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 6: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(1, 0, 2), new ItemStack(m, 1));
					locrain.subtract(1, 0, 2);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 7: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(1, 0, 1), new ItemStack(m, 1));
					locrain.subtract(1, 0, 1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 8: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(1, 0, 0), new ItemStack(m, 1));
					locrain.subtract(1, 0, 0);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 9: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(1, 0, -1), new ItemStack(m, 1));
					locrain.subtract(1, 0, -1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 10: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(1, 0, -2), new ItemStack(m, 1));
					locrain.subtract(1, 0, -2);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 11: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(0, 0, 2), new ItemStack(m, 1));
					locrain.subtract(0, 0, 2);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 12: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(0, 0, 1), new ItemStack(m, 1));
					locrain.subtract(0, 0, 1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 13: {
					// The centre cell adds and subtracts zero, so locrain is passed as is.
					i = locrain.getWorld().dropItemNaturally(locrain.add(0, 0, 0), new ItemStack(m, 1));
					locrain.subtract(0, 0, 0);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 14: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(0, 0, -1), new ItemStack(m, 1));
					locrain.subtract(0, 0, -1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 15: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(0, 0, -2), new ItemStack(m, 1));
					locrain.subtract(0, 0, -2);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 16: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(-1, 0, 2), new ItemStack(m, 1));
					locrain.subtract(-1, 0, 2);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 17: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(-1, 0, 1), new ItemStack(m, 1));
					locrain.subtract(-1, 0, 1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 18: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(-1, 0, 0), new ItemStack(m, 1));
					locrain.subtract(-1, 0, 0);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 19: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(-1, 0, -1), new ItemStack(m, 1));
					locrain.subtract(-1, 0, -1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 20: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(-1, 0, -2), new ItemStack(m, 1));
					locrain.subtract(-1, 0, -2);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 21: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(-2, 0, 2), new ItemStack(m, 1));
					locrain.subtract(-2, 0, 2);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 22: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(-2, 0, 1), new ItemStack(m, 1));
					locrain.subtract(-2, 0, 1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 23: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(-2, 0, 0), new ItemStack(m, 1));
					locrain.subtract(-2, 0, 0);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 24: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(-2, 0, -1), new ItemStack(m, 1));
					locrain.subtract(-2, 0, -1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 25: {
					i = locrain.getWorld().dropItemNaturally(locrain.add(-2, 0, -2), new ItemStack(m, 1));
					locrain.subtract(-2, 0, -2);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
			}
		}else if(CustomRain.RainSurface == 3){
			// The 3x3 grid uses the same row-by-row order with x = 1 - r, z = 1 - c, where r =
			// (n-1)/3 and c = (n-1)%3. Cell 1 is (+1, +1), cell 5 is the centre and cell 9 is (-1,
			// -1).
			switch(CaseSendItem){
				case 1:{
					// As on the larger grid, add moves the centre for the drop and subtract moves
					// it back.
					i = locrain.getWorld().dropItemNaturally(locrain.add(1, 0, 1), new ItemStack(m, 1));
					locrain.subtract(1, 0, 1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 2:{
					i = locrain.getWorld().dropItemNaturally(locrain.add(1, 0, 0), new ItemStack(m, 1));
					locrain.subtract(1, 0, 0);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 3:{
					i = locrain.getWorld().dropItemNaturally(locrain.add(1, 0, -1), new ItemStack(m, 1));
					locrain.subtract(1, 0, -1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 4:{
					i = locrain.getWorld().dropItemNaturally(locrain.add(0, 0, 1), new ItemStack(m, 1));
					locrain.subtract(0, 0, 1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 5:{
					i = locrain.getWorld().dropItemNaturally(locrain.add(0, 0, 0), new ItemStack(m, 1));
					locrain.subtract(0, 0, 0);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 6:{
					i = locrain.getWorld().dropItemNaturally(locrain.add(0, 0, -1), new ItemStack(m, 1));
					locrain.subtract(0, 0, -1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 7:{
					i = locrain.getWorld().dropItemNaturally(locrain.add(-1, 0, 1), new ItemStack(m, 1));
					locrain.subtract(-1, 0, 1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 8:{
					i = locrain.getWorld().dropItemNaturally(locrain.add(-1, 0, 0), new ItemStack(m, 1));
					locrain.subtract(-1, 0, 0);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
				case 9:{
					i = locrain.getWorld().dropItemNaturally(locrain.add(-1, 0, -1), new ItemStack(m, 1));
					locrain.subtract(-1, 0, -1);
					if(Loot.isLoot(Loot.NON)){
						i.setPickupDelay(Integer.MAX_VALUE);
						i.setTicksLived(40);
					}
					break;
				}
			}
		}else{
			// Any RainSurface other than 3 or 5 drops nothing. The message is sent once per call,
			// so twice per run, and the task keeps running until nbsend reaches zero.
			p.sendMessage("Config is not well configured. An error is occured.");
		}
	}
	
}
