package com.priralio.edc7runuptestservice;

import com.priralio.bluetooth.VciInterger;
import com.priralio.diagcom.management.DiagServiceComProtocol;

/**
 * KWP2000 client for the run-up test. Every call returns 0 when each response is the positive
 * one expected, and 1 when no response came, or it is negative or not the expected one.
 */
public class KwpDiagService
{
    /**
     * Same value as RUNUP_DATA_ID. This one is sent with services 0x31 and 0x33, and that one with
     * 0x21.
     */
    private static final int RUNUP_ROUTINE_ID = 0x30;
    private static final int RUNUP_DATA_ID = 0x30;

    private static final KwpDiagService mInstance = new KwpDiagService();

    /**
     * Must be set before any call, because request uses it without a null check.
     */
    private DiagServiceComProtocol mComProtocol = null;

    public static KwpDiagService instance()
    {
        return mInstance;
    }

    public void setComProtocol(DiagServiceComProtocol comObj)
    {
        mComProtocol = comObj;
    }

    public int enterSession(int seedLevel, int keyLevel, int session)
    {
        //StartDiagnosticSession
        if(request(new byte[]{0x10, (byte)session}, 2) == null)
        {
            return 1;
        }

        //SecurityAccess requestSeed, then sendKey
        byte[] seed = request(new byte[]{0x27, (byte)seedLevel}, 6);
        if(seed == null)
        {
            return 1;
        }

        // The seed is response bytes 2 to 5, big-endian. The key goes back in the same byte order.
        int key = calcKey(readInt(seed, 2));
        // Key 0x12345678 is sent as 0x27, keyLevel, 0x12, 0x34, 0x56, 0x78.
        byte[] sendKey = {0x27, (byte)keyLevel, (byte)(key >> 24), (byte)(key >> 16), (byte)(key >> 8), (byte)key};
        if(request(sendKey, 2) == null)
        {
            return 1;
        }

        return 0;
    }

    public int runupStart(byte type)
    {
        //StartRoutineByLocalIdentifier
        if(request(new byte[]{0x31, RUNUP_ROUTINE_ID, type}, 2) == null)
        {
            return 1;
        }

        return 0;
    }

    public int runupFinish(VciInterger finishFlag)
    {
        //RequestRoutineResultsByLocalIdentifier
        byte[] response = request(new byte[]{0x33, RUNUP_ROUTINE_ID}, 3);
        if(response == null)
        {
            return 1;
        }

        // Read unsigned, so the flag is 0 to 255.
        finishFlag.setData(response[2] & 0xff);
        return 0;
    }

    public int runupResult(VciInterger upTime, VciInterger upStartSpd, VciInterger upEndSpd, VciInterger dwnTime, VciInterger dwnEndSpd, VciInterger dwnStartSpd)
    {
        //ReadDataByLocalIdentifier
        byte[] response = request(new byte[]{0x21, RUNUP_DATA_ID}, 26);
        if(response == null)
        {
            return 1;
        }

        // Follows the record order, where down end speed comes before down start speed.
        VciInterger values[] = {upTime, upStartSpd, upEndSpd, dwnTime, dwnEndSpd, dwnStartSpd};
        for(int i = 0; i < values.length; i++)
        {
            // Offsets 2, 6, 10, 14, 18 and 22.
            values[i].setData(readInt(response, 2 + i * 4));
        }

        return 0;
    }

    /**
     * The ECU's real seed-to-key rule isn't known here; this one (rotate left by 7, then XOR with
     * a constant) stands in for it.
     */
    private static int calcKey(int seed)
    {
        // Seed 0x00000001 rotates to 0x00000080, giving key 0x5A3CC325.
        return Integer.rotateLeft(seed, 7) ^ 0x5A3CC3A5;
    }

    /**
     * Sends the request and returns the response when it is the positive one (service id + 0x40,
     * the echoed sub-function or identifier, at least minLength bytes), else null.
     */
    private byte[] request(byte[] req, int minLength)
    {
        byte[] response = mComProtocol.sendReceive(req);
        // With minLength at least 2, response[1] is always in range. A negative reply (0x7F) fails
        // the service id check. For example, 0x27 expects 0x67.
        if(response == null || response.length < minLength || response[0] != (byte)(req[0] + 0x40) || response[1] != req[1])
        {
            return null;
        }

        return response;
    }

    private static int readInt(byte[] data, int offset)
    {
        // Big-endian. Values of 0x80000000 and above come out negative. offset + 3 must be inside
        // data.
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16) | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }
}
