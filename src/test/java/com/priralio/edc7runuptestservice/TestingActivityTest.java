package com.priralio.edc7runuptestservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.priralio.ecustub.EcuStandIn;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestingActivityTest
{
    @Test
    public void opensWithEmptyTable() throws Exception
    {
        // The runs file path is relative, so it resolves against the working directory the tests
        // run from.
        TestingActivity activity = RunupHost.start(new EcuStandIn("stubs/ecu-runs.txt"));

        assertEquals(Collections.nCopies(56, "--"), RunupHost.cells(activity));
        assertEquals("点击【开始测试】按钮。", RunupHost.status(activity));
        assertTrue(activity.findViewById(R.id.btn_test_dll_start_test).isEnabled());
    }

    @Test
    public void runFillsTableFromEcu() throws Exception
    {
        TestingActivity activity = RunupHost.start(new EcuStandIn("stubs/ecu-runs.txt"));
        RunupHost.pressStart(activity);

        assertEquals("测试成功，请查看测试结果！", RunupHost.status(activity));
        assertTrue(activity.findViewById(R.id.btn_test_dll_start_test).isEnabled());
        // type -1 up start 1600, type 1 up time 1320000, type 3 up 1600 -> 4990 in 1275000,
        // type 2 down end 1630, type 5 down 4960 -> 1600 in 2200000
        assertEquals("800", text(activity, R.id.ZeroUpStartRpm));
        // The expected 1320.00 is the raw up time 1320000 divided by 1000.
        assertEquals("1320.00", text(activity, R.id.TwoUpTime));
        assertEquals("22.157", text(activity, R.id.FourUpACC));
        // The expected 815 is half the raw 1630, as 800 above is half the raw 1600.
        assertEquals("815", text(activity, R.id.ThreeDownEndRpm));
        assertEquals("12.727", text(activity, R.id.SixDownACC));
    }

    /**
     * A wrong id makes findViewById return null, so this throws rather than failing an assertion.
     */
    private static String text(TestingActivity activity, int id)
    {
        return ((TextView)activity.findViewById(id)).getText().toString();
    }
}
