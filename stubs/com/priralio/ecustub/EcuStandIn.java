// Stand-in for the host app's link and the EDC7 ECU behind it, a device that can't be had here.
// It answers the KWP2000 requests of the run-up test, working each answer out from the request
// and from a plain text file of runs, one line a run ('#' starts a comment):
//   type upTime upStartSpd upEndSpd dwnTime dwnEndSpd dwnStartSpd polls
// polls is how many finish polls answer 1 (still running) before they answer 2.
package com.priralio.ecustub;

import com.priralio.diagcom.management.DiagServiceComProtocol;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class EcuStandIn implements DiagServiceComProtocol
{
    private final Map<Integer, int[]> mRuns = new HashMap<>();
    private final Random mRandom = new Random();
    private int mSeed = 0;
    private int[] mCurrentRun = null;
    private int mPollsLeft = 0;

    public EcuStandIn(String runsFile) throws IOException
    {
        for(String line : Files.readAllLines(Paths.get(runsFile)))
        {
            line = line.split("#", 2)[0].trim();
            if(line.isEmpty())
            {
                continue;
            }

            String fields[] = line.split("\\s+");
            int run[] = new int[8];
            for(int i = 0; i < 8; i++)
            {
                run[i] = Integer.parseInt(fields[i]);
            }
            mRuns.put(run[0], run);
        }
    }

    @Override
    public synchronized byte[] sendReceive(byte[] request)
    {
        byte sid = request[0];

        if(sid == 0x10 && request.length == 2)
        {
            return new byte[]{0x50, request[1]};
        }

        if(sid == 0x27 && request.length == 2 && (request[1] & 1) == 1)
        {
            mSeed = mRandom.nextInt();
            return ByteBuffer.allocate(6).put((byte)0x67).put(request[1]).putInt(mSeed).array();
        }

        if(sid == 0x27 && request.length == 6 && (request[1] & 1) == 0)
        {
            // the same seed-to-key rule that KwpDiagService uses
            int key = Integer.rotateLeft(mSeed, 7) ^ 0x5A3CC3A5;
            if(ByteBuffer.wrap(request, 2, 4).getInt() != key)
            {
                return new byte[]{0x7F, 0x27, 0x35};
            }
            return new byte[]{0x67, request[1]};
        }

        if(sid == 0x31 && request.length == 3)
        {
            mCurrentRun = mRuns.get((int)request[2]);
            if(mCurrentRun == null)
            {
                return new byte[]{0x7F, 0x31, 0x22};
            }
            mPollsLeft = mCurrentRun[7];
            return new byte[]{0x71, request[1]};
        }

        if(sid == 0x33 && request.length == 2 && mCurrentRun != null)
        {
            return new byte[]{0x73, request[1], (byte)(mPollsLeft-- > 0 ? 1 : 2)};
        }

        if(sid == 0x21 && request.length == 2 && mCurrentRun != null)
        {
            ByteBuffer response = ByteBuffer.allocate(26).put((byte)0x61).put(request[1]);
            for(int i = 1; i <= 6; i++)
            {
                response.putInt(mCurrentRun[i]);
            }
            return response.array();
        }

        return new byte[]{0x7F, sid, 0x11};
    }
}
