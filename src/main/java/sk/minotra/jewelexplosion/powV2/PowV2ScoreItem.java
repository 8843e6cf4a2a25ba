package sk.minotra.jewelexplosion.powV2;

/**
 * One entry of a score table. The game files one item per level: scorePos is the level
 * (zero-based) and scoreValue its stars, 1 to 3.
 */
public class PowV2ScoreItem {

	public int powGameId;
	public int scorePos;
	public String userName;
	public int scoreValue;

}
