package sk.minotra.jewelexplosion.powV2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sk.minotra.jewelexplosion.rms.RMSHandler;

public class PowV2Sounds implements RMSHandler {

public static boolean sound = true; 
public static int soundOn = 1;


	public void save (DataOutputStream dos, String rmsName) throws IOException 
	{
		// Only soundOn is stored, as one int; load must read the same type in the same order.
		dos.writeInt(soundOn);
	}

	public void load (DataInputStream dis, String rmsName) throws IOException 
	{
		soundOn = dis.readInt();
	}

	public void setDefault (DataOutputStream dos, String rmsName) throws IOException
	{
	}


}
