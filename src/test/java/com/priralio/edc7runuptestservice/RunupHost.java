package com.priralio.edc7runuptestservice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.priralio.diagcom.management.DiagServiceComProtocol;
import com.priralio.ecustub.EcuStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the host app's part for this test service, and no more: starts TestingActivity, hands it
 * the ECU stand-in loaded from the file that the system property ecu.runs names, presses
 * 【开始测试】 once and prints the screen before and after.
 * mvn -q test -Dtest=RunupHost -Decu.runs=stubs/ecu-runs.txt
 */
@RunWith(RobolectricTestRunner.class)
public class RunupHost
{
    static TestingActivity start(DiagServiceComProtocol comObj)
    {
        TestingActivity activity = Robolectric.buildActivity(TestingActivity.class).setup().get();
        // The link is handed over only after setup() has taken the activity through its start-up
        // lifecycle.
        activity.SetTestServiceComObj(comObj);
        return activity;
    }

    /**
     * Presses the start button and runs the main looper until the button is enabled again.
     */
    static void pressStart(TestingActivity activity) throws InterruptedException
    {
        Button button = activity.findViewById(R.id.btn_test_dll_start_test);
        button.performClick();
        // Waits at most about 30 s (3000 × 10 ms). If the button never re-enables, it returns
        // without failing.
        for(int i = 0; i < 3000 && !button.isEnabled(); i++)
        {
            Thread.sleep(10);
            // Runs the tasks posted to the main thread, so the result of the run reaches the
            // views.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The texts of the 56 result cells, row by row.
     */
    static List<String> cells(TestingActivity activity)
    {
        List<String> cells = new ArrayList<>();
        // The table is the grandparent of this cell. Every row must be a ViewGroup holding only
        // TextViews.
        ViewGroup table = (ViewGroup)activity.findViewById(R.id.ZeroUpStartRpm).getParent().getParent();
        for(int row = 0; row < table.getChildCount(); row++)
        {
            ViewGroup cellsOfRow = (ViewGroup)table.getChildAt(row);
            for(int cell = 0; cell < cellsOfRow.getChildCount(); cell++)
            {
                cells.add(((TextView)cellsOfRow.getChildAt(cell)).getText().toString());
            }
        }
        return cells;
    }

    static String status(TestingActivity activity)
    {
        return ((TextView)activity.findViewById(R.id.view_test_dll_error_txt)).getText().toString();
    }

    static void print(TestingActivity activity)
    {
        System.out.println(status(activity));
        List<String> cells = cells(activity);
        for(int row = 0; row < cells.size(); row += 4)
        {
            // Assumes the cell count is a multiple of 4, otherwise subList throws.
            System.out.println(String.join("\t", cells.subList(row, row + 4)));
        }
    }

    @Test
    public void run() throws Exception
    {
        // Without -Decu.runs the property is null and no runs file can be opened.
        TestingActivity activity = start(new EcuStandIn(System.getProperty("ecu.runs")));
        print(activity);
        pressStart(activity);
        print(activity);
    }
}
