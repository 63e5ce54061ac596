/*
 * Constant layout and wave tables for a level: eighteen tower slot positions, and five parallel
 * int arrays of twelve entries each.
 */
package unnamed;

public interface LevelData {
  /**
   * Tower slots as {x, y} pairs, in background coordinates.
   */
  public static final int[][] towerSlots = {
	{373, 94}, 
	{345, 19}, 
	{335, 142}, 
	{308, 82}, 
	{268, 142}, 
	{271, 42}, 
	{236, 94}, 
	{204, 28}, 
	{175, 92}, 
	{204, 178}, 
	{264, 208}, 
	{217, 242}, 
	{157, 215}, 
	{160, 140}, 
	{102, 159}, 
	{97, 221}, 
	{121, 281}, 
	{62, 273}	
	 };

  	/**
  	 * All five arrays have twelve entries, so any index from 0 to 11 is valid in every one of
  	 * them.
  	 */
  	public static final int[] enemySpeeds = {2, 3, 4, 2, 3, 4, 3, 5, 6, 7, 8, 8};
	public static final int[] waveEnemyCounts = {10, 15, 5, 20, 10, 5, 10, 15, 20, 22, 25, 30};
	public static final int[] enemyHealth = {50, 75, 150, 80, 100, 200, 120, 110, 130, 100, 200, 220};
	public static final int[] killRewards = {45, 50, 150, 70, 120, 150, 120, 45, 50, 200, 100, 80};
	public static final int[] spawnIntervals = {25, 18, 18, 18, 18, 18, 20, 20, 20, 18, 18, 18};

}
