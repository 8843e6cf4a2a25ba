package sk.minotra.jewelexplosion.powV2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import sk.minotra.jewelexplosion.rms.RMSHandler;

/**
 * A score table kept on the phone: items of PowV2ScoreItem, ordered by game id and then by
 * scorePos, at most one item for each position of a game. The game uses game id 0 and one
 * position per level, so the i-th item of getScoresForGame(0) holds the stars of level i.
 */
public class PowV2LocalScores implements RMSHandler {

	/**
	 * The name given to an inserted item that has none.
	 */
	public String userName = "";

	private Vector scoreItems = new Vector();

	/**
	 * The items of one game, in position order; an empty Vector when it has none.
	 */
	public Vector getScoresForGame(int powGameId) {
		Vector scores = new Vector();
		for (int i = 0; i < scoreItems.size(); i++) {
			PowV2ScoreItem item = (PowV2ScoreItem) scoreItems.elementAt(i);
			if (item.powGameId == powGameId) {
				scores.addElement(item);
			}
		}
		return scores;
	}

	/**
	 * Files the item at position pos of its game, in place of an item already there.
	 */
	public void insertScoreItem(PowV2ScoreItem scoreItem, int pos) {
		scoreItem.scorePos = pos;
		if (scoreItem.userName == null) {
			scoreItem.userName = userName;
		}

		int i = 0;
		for (; i < scoreItems.size(); i++) {
			PowV2ScoreItem item = (PowV2ScoreItem) scoreItems.elementAt(i);
			if (item.powGameId == scoreItem.powGameId && item.scorePos == pos) {
				scoreItems.setElementAt(scoreItem, i);
				return;
			}
			if (item.powGameId > scoreItem.powGameId
					|| (item.powGameId == scoreItem.powGameId && item.scorePos > pos)) {
				break;
			}
		}
		scoreItems.insertElementAt(scoreItem, i);
	}

	// RMS
	public void save(DataOutputStream dos, String rmsName) throws IOException {
		// Any change to this layout has to be made in load as well.
		dos.writeInt(scoreItems.size());
		for (int i = 0; i < scoreItems.size(); i++) {
			PowV2ScoreItem item = (PowV2ScoreItem) scoreItems.elementAt(i);
			dos.writeInt(item.powGameId);
			dos.writeInt(item.scorePos);
			dos.writeUTF(item.userName == null ? "" : item.userName);
			dos.writeInt(item.scoreValue);
		}
	}

	/**
	 * The table is replaced only when the whole record reads well.
	 */
	public void load(DataInputStream dis, String rmsName) throws IOException {
		int count = dis.readInt();
		if (count < 0) {
			throw new IOException("bad score count " + count);
		}
		Vector items = new Vector();
		for (int i = 0; i < count; i++) {
			PowV2ScoreItem item = new PowV2ScoreItem();
			item.powGameId = dis.readInt();
			item.scorePos = dis.readInt();
			item.userName = dis.readUTF();
			item.scoreValue = dis.readInt();
			items.addElement(item);
		}
		scoreItems = items;
	}

	public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
		// an empty table
		dos.writeInt(0);
	}

}
