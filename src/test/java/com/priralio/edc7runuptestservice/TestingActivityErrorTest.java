package com.priralio.edc7runuptestservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priralio.diagcom.management.DiagServiceComProtocol;
import com.priralio.ecustub.EcuStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestingActivityErrorTest
{
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void missingRunTypeIsRequestError() throws Exception
    {
        // only run type -1: the second run (type 0) is refused
        assertFailsWith(ecu("-1 1250000 1600 5000 2100000 1620 4980 0\n"), "请求测试失败，确认测试条件满足！");
    }

    @Test
    public void runNotFinishedIn30PollsIsTimeout() throws Exception
    {
        assertFailsWith(ecu("-1 1250000 1600 5000 2100000 1620 4980 30\n"), "请求测试结果状态超时，确认ECU是否支持该测试！");
    }

    @Test
    public void noResponseIsAccessError() throws Exception
    {
        // Every request gets null, so the first StartDiagnosticSession request already fails in
        // KwpDiagService.request.
        assertFailsWith(request -> null, "进入安全算法错误，请尝试重新进入！");
    }

    private DiagServiceComProtocol ecu(String runs) throws Exception
    {
        // EcuStandIn reads runs only from a file path, so each test writes its lines to a fresh
        // file that the rule deletes afterwards.
        File file = mFolder.newFile();
        Files.write(file.toPath(), runs.getBytes());
        return new EcuStandIn(file.getPath());
    }

    private static void assertFailsWith(DiagServiceComProtocol comObj, String message) throws Exception
    {
        TestingActivity activity = RunupHost.start(comObj);
        RunupHost.pressStart(activity);

        assertEquals(message, RunupHost.status(activity));
        assertEquals(Collections.nCopies(56, "--"), RunupHost.cells(activity));
        assertTrue(activity.findViewById(R.id.btn_test_dll_start_test).isEnabled());
    }
}
