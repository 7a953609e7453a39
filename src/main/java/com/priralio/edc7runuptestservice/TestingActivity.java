/*
 * Runs a seven-step run-up test through a diagnostic service and shows measured speeds, times and
 * derived rates in a fixed grid of text views. The start button clears the grid, disables itself
 * and starts a worker thread. The worker enters a session, then for each run type starts the test,
 * polls a finish flag, reads the results and fills the result arrays. It reaches the UI only by
 * posting message codes to the handler, which updates the status text and, for every code but
 * MSG_TEST_GOING, re-enables the button. onDestroy's volatile flag stops the worker.
 */
package com.priralio.edc7runuptestservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priralio.bluetooth.VciInterger;
import com.priralio.diagcom.management.DiagServiceComProtocol;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

public class TestingActivity extends BaseActivity implements OnChartValueSelectedListener
{
    /**
     * Message codes posted by the worker. Every code except MSG_TEST_GOING is handled as final:
     * the handler re-enables the start button for each of them.
     */
    private static final int MSG_TEST_OK = 0;
    private static final int MSG_REQUEST_ERROR = 1;
    private static final int MSG_RESULT_ERROR = 2;
    private static final int MSG_STOP_ERROR = 3;

    /**
     * Progress code only: it changes the status text and leaves the button disabled.
     */
    private static final int MSG_TEST_GOING = 4;
    private static final int MSG_FINISH_ERROR = 5;
    private static final int MSG_FINISH_TIMEOUT_ERROR = 6;
    private static final int MSG_ACCESS_ERROR = 7;

    /**
     * Kept alongside the copy handed to KwpDiagService in SetTestServiceComObj; the worker reaches
     * the protocol only through that service.
     */
    DiagServiceComProtocol mComProtocol = null;

    int mColors[] = ColorTemplate.VORDIPLOM_COLORS;

    //ui define
    private TextView mZeroUpStartSpd;
    private TextView mZeroUpEndSpd;
    private TextView mZeroUpTime;
    private TextView mZeroUpACC;

    private TextView mOneUpStartSpd;
    private TextView mOneUpEndSpd;
    private TextView mOneUpTime;
    private TextView mOneUpACC;

    private TextView mTwoUpStartSpd;
    private TextView mTwoUpEndSpd;
    private TextView mTwoUpTime;
    private TextView mTwoUpACC;

    private TextView mThreeUpStartSpd;
    private TextView mThreeUpEndSpd;
    private TextView mThreeUpTime;
    private TextView mThreeUpACC;

    private TextView mFourUpStartSpd;
    private TextView mFourUpEndSpd;
    private TextView mFourUpTime;
    private TextView mFourUpACC;

    private TextView mFiveUpStartSpd;
    private TextView mFiveUpEndSpd;
    private TextView mFiveUpTime;
    private TextView mFiveUpACC;

    private TextView mSixUpStartSpd;
    private TextView mSixUpEndSpd;
    private TextView mSixUpTime;
    private TextView mSixUpACC;

    private TextView mZeroDownStartSpd;
    private TextView mZeroDownEndSpd;
    private TextView mZeroDownTime;
    private TextView mZeroDownACC;

    private TextView mOneDownStartSpd;
    private TextView mOneDownEndSpd;
    private TextView mOneDownTime;
    private TextView mOneDownACC;

    private TextView mTwoDownStartSpd;
    private TextView mTwoDownEndSpd;
    private TextView mTwoDownTime;
    private TextView mTwoDownACC;

    private TextView mThreeDownStartSpd;
    private TextView mThreeDownEndSpd;
    private TextView mThreeDownTime;
    private TextView mThreeDownACC;

    private TextView mFourDownStartSpd;
    private TextView mFourDownEndSpd;
    private TextView mFourDownTime;
    private TextView mFourDownACC;

    private TextView mFiveDownStartSpd;
    private TextView mFiveDownEndSpd;
    private TextView mFiveDownTime;
    private TextView mFiveDownACC;

    private TextView mSixDownStartSpd;
    private TextView mSixDownEndSpd;
    private TextView mSixDownTime;
    private TextView mSixDownACC;

    private View mViewError;
    private TextView mTxtErrorInfo;
    private Button mBtnStartTest;

    /**
     * One slot per run, index 0 to 6, matching the Zero to Six rows of the grid. The worker writes
     * these arrays, and setValue reads them only after MSG_TEST_OK, which the worker posts after
     * its last write.
     */
    private double mUpStartSpdVal[] = new double[7];
    private double mUpEndSpdVal[] = new double[7];
    private double mUpTimeVal[] = new double[7];
    private double mUpACCVal[] = new double[7];
    private double mDwnStartSpdVal[] = new double[7];
    private double mDwnEndSpdVal[] = new double[7];
    private double mDwnTimeVal[] = new double[7];
    private double mDwnACCVal[] = new double[7];

    /**
     * Number of dots in the progress text. It is not reset when a test starts or ends, so the dot
     * count carries on from the last test.
     */
    private int mCnt = 0;

    /**
     * Set in onDestroy. The worker checks it between runs and after each poll wait, and ends
     * without a message, so it does not go on testing or hold the activity once the screen is gone.
     */
    private volatile boolean mDestroyed = false;

    /**
     * Created with the no-argument constructor while the activity is built, so it is bound to the
     * UI thread's looper. Every view update from the worker therefore happens here. The codes are
     * distinct, so each message matches exactly one branch.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == MSG_TEST_OK)
            {
                // Success shows the values the worker stored. The error branches below clear the
                // grid instead, so a partly finished test never shows a mix of old and new runs.
                setValue();
                mTxtErrorInfo.setText("测试成功，请查看测试结果！");
                mBtnStartTest.setEnabled(true);
            }

            if(msg.what == MSG_REQUEST_ERROR)
            {
                initValue();

                mTxtErrorInfo.setText("请求测试失败，确认测试条件满足！");
                mBtnStartTest.setEnabled(true);
            }

            if(msg.what == MSG_RESULT_ERROR)
            {
                initValue();

                mTxtErrorInfo.setText("请求结果失败，确认通信正常！");
                mBtnStartTest.setEnabled(true);
            }

            if(msg.what == MSG_STOP_ERROR)
            {
                initValue();

                mTxtErrorInfo.setText("终止测试失败，确认通信正常！");
                mBtnStartTest.setEnabled(true);
            }

            if(msg.what == MSG_FINISH_ERROR)
            {
                initValue();

                mTxtErrorInfo.setText("请求测试结果状态失败，确认ECU通信正常！");
                mBtnStartTest.setEnabled(true);
            }

            if(msg.what == MSG_FINISH_TIMEOUT_ERROR)
            {
                initValue();

                mTxtErrorInfo.setText("请求测试结果状态超时，确认ECU是否支持该测试！");
                mBtnStartTest.setEnabled(true);
            }

            if(msg.what == MSG_ACCESS_ERROR)
            {
                initValue();

                mTxtErrorInfo.setText("进入安全算法错误，请尝试重新进入！");
                mBtnStartTest.setEnabled(true);
            }

            if(msg.what == MSG_TEST_GOING)
            {
                String str = "正在测试，请稍候";

                // Example: with mCnt at 3 the text gets three dots and mCnt becomes 4. At 10 it
                // wraps to 0, so the text carries 0 to 9 dots.
                for(int i = 0; i < mCnt; i++)
                {
                    str += ".";
                }

                mTxtErrorInfo.setText(str);
                mCnt++;

                if(mCnt >= 10)
                {
                    mCnt = 0;
                }
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Disabling the button before starting the thread keeps a second click from starting a second
     * worker. Only a final message from the handler enables it again.
     */
    View.OnClickListener startTestListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Clears results left over from a previous test before the new one begins.
            initValue();
            mBtnStartTest.setEnabled(false);
            new Thread(testingTask).start();
        }
    };

    /**
     * Worker for the whole test. It runs off the UI thread because it blocks on diagnostic calls
     * and sleeps. Every exit path but the one taken after onDestroy posts exactly one terminal
     * message (MSG_TEST_OK or one of the error codes), so the handler re-enables the start button.
     */
    Runnable testingTask = new Runnable()
    {
        @Override
        public void run()
        {
            // Shared service object; its protocol must have been set through SetTestServiceComObj.
            KwpDiagService diagService = KwpDiagService.instance();
            // The diag calls take these holders and their values are read back with getData(). One
            // set serves all seven runs, and a holder is read only after its call returned 0.
            VciInterger nUpStartSpd = new VciInterger();
            VciInterger nUpEndSpd   = new VciInterger();
            VciInterger nUpTime     = new VciInterger();
            VciInterger nDwnStartSpd= new VciInterger();
            VciInterger nDwnEndSpd  = new VciInterger();
            VciInterger nDwnTime    = new VciInterger();
            VciInterger nFinishFlag = new VciInterger();

            // Posted before the session call so the progress text appears at once, even if the
            // session call blocks.
            Message msgGoing = new Message();
            msgGoing.what = MSG_TEST_GOING;
            handler.sendMessage(msgGoing);

            //request
            if(diagService.enterSession(0x09, 0x0a, 0x86) != 0)
            {
                Message msgError = new Message();
                msgError.what = MSG_ACCESS_ERROR;
                handler.sendMessage(msgError);
                return;
            }

            for(int i = 0; i < 7; i++)
            {
                // Checked at the start of each run, so no new run starts after onDestroy.
                if(mDestroyed)
                {
                    return;
                }

                // first run uses -1, the following runs use 0..5
                byte ucType = 0;
                if(i == 0)
                {
                    // As a byte, -1 has all bits set (0xFF). Later runs send i - 1, so i = 1 sends
                    // 0 and i = 6 sends 5.
                    ucType = -1;
                }
                else
                {
                    ucType = (byte)(i - 1);
                }

                // A failed start ends the whole test; runs already finished are not shown, because
                // the error branch clears the grid.
                if(diagService.runupStart(ucType) != 0)
                {
                    Message msgError = new Message();
                    msgError.what = MSG_REQUEST_ERROR;
                    handler.sendMessage(msgError);
                    return;
                }

                // poll the finish flag once a second, up to 30 times
                boolean bFinish = false;
                int k = 0;
                for(k = 0;k < 30; k++)
                {
                    // A failed poll ends the test at once, without retrying.
                    if(diagService.runupFinish(nFinishFlag) != 0)
                    {
                        Message msgError = new Message();
                        msgError.what = MSG_FINISH_ERROR;
                        handler.sendMessage(msgError);
                        return;
                    }

                    // Only a flag of 2 ends the wait; any other value keeps polling. The poll
                    // comes before the sleep, so a run that is already done costs no wait.
                    if(2 == nFinishFlag.getData())
                    {
                        bFinish = true;
                    }

                    if(true == bFinish)
                    {
                        break;
                    }

                    // Uses SystemClock.sleep, which does not throw on interrupt. The loop makes at
                    // most 30 polls and 30 sleeps, so the wait per run is about 30 seconds.
                    SystemClock.sleep(1000);
                    if(mDestroyed)
                    {
                        return;
                    }

                    // A fresh Message each time, because a Message already sent to a handler must
                    // not be sent again.
                    msgGoing = new Message();
                    msgGoing.what = MSG_TEST_GOING;
                    handler.sendMessage(msgGoing);
                }

                // k reaches 30 only when every poll missed; a break at k = 29 leaves k at 29 and
                // counts as finished.
                if(k >= 30)
                {
                    Message msgError = new Message();
                    msgError.what = MSG_FINISH_TIMEOUT_ERROR;
                    handler.sendMessage(msgError);

                    return;
                }

                // In this argument order the down end holder comes before the down start holder,
                // unlike the up triple. Reordering the arguments changes which holder receives
                // which value.
                if(diagService.runupResult(nUpTime, nUpStartSpd, nUpEndSpd, nDwnTime, nDwnEndSpd, nDwnStartSpd) != 0)
                {
                    Message msgError = new Message();
                    msgError.what = MSG_RESULT_ERROR;
                    handler.sendMessage(msgError);
                    return;
                }

                // Raw speeds are halved. Example: up start raw 1600 gives 800, up end raw 6000
                // gives 3000, and a raw time of 2000000 shows as 2000.00.
                mUpStartSpdVal[i]   = nUpStartSpd.getData()* 0.5;
                mUpEndSpdVal[i]     = nUpEndSpd.getData()  * 0.5;
                mUpTimeVal[i]       = nUpTime.getData()    / 1000.00;
                // Rate is the halved speed difference divided by 60, over the raw time divided by
                // 1000000. With the example values this is (2200 / 60) / 2.0 = 18.333. A raw time
                // of 0 gives Infinity or NaN in double arithmetic rather than an exception.
                mUpACCVal[i]        = ((nUpEndSpd.getData() * 0.5 - nUpStartSpd.getData() * 0.5) / 60.00) / (nUpTime.getData() / 1000000.00);
                mDwnStartSpdVal[i]  = nDwnStartSpd.getData() * 0.5;
                mDwnEndSpdVal[i]    = nDwnEndSpd.getData()   * 0.5;
                mDwnTimeVal[i]      = nDwnTime.getData()     / 1000.00;
                // The down rate subtracts end from start, so a fall in speed gives a positive
                // value.
                mDwnACCVal[i]       = ((nDwnStartSpd.getData() * 0.5 - nDwnEndSpd.getData() * 0.5) / 60.00) / (nDwnTime.getData() / 1000000.00);
            }

            // Reached only when all seven runs succeeded, so every slot of every array has been
            // rewritten by this test.
            Message msgOK = new Message();
            msgOK.what = MSG_TEST_OK;
            handler.sendMessage(msgOK);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look views up in this layout.
        setContentView(R.layout.activity_testing);


        mZeroUpStartSpd = (TextView)findViewById(R.id.ZeroUpStartRpm);
        mZeroUpEndSpd   = (TextView)findViewById(R.id.ZeroUpEndRpm);
        mZeroUpTime     = (TextView)findViewById(R.id.ZeroUpTime);
        mZeroUpACC      = (TextView)findViewById(R.id.ZeroUpACC);

        mOneUpStartSpd = (TextView)findViewById(R.id.OneUpStartRpm);
        mOneUpEndSpd   = (TextView)findViewById(R.id.OneUpEndRpm);
        mOneUpTime     = (TextView)findViewById(R.id.OneUpTime);
        mOneUpACC      = (TextView)findViewById(R.id.OneUpACC);

        mTwoUpStartSpd = (TextView)findViewById(R.id.TwoUpStartRpm);
        mTwoUpEndSpd   = (TextView)findViewById(R.id.TwoUpEndRpm);
        mTwoUpTime     = (TextView)findViewById(R.id.TwoUpTime);
        mTwoUpACC      = (TextView)findViewById(R.id.TwoUpACC);

        mThreeUpStartSpd = (TextView)findViewById(R.id.ThreeUpStartRpm);
        mThreeUpEndSpd   = (TextView)findViewById(R.id.ThreeUpEndRpm);
        mThreeUpTime     = (TextView)findViewById(R.id.ThreeUpTime);
        mThreeUpACC      = (TextView)findViewById(R.id.ThreeUpACC);

        mFourUpStartSpd = (TextView)findViewById(R.id.FourUpStartRpm);
        mFourUpEndSpd   = (TextView)findViewById(R.id.FourUpEndRpm);
        mFourUpTime     = (TextView)findViewById(R.id.FourUpTime);
        mFourUpACC      = (TextView)findViewById(R.id.FourUpACC);

        mFiveUpStartSpd = (TextView)findViewById(R.id.FiveUpStartRpm);
        mFiveUpEndSpd   = (TextView)findViewById(R.id.FiveUpEndRpm);
        mFiveUpTime     = (TextView)findViewById(R.id.FiveUpTime);
        mFiveUpACC      = (TextView)findViewById(R.id.FiveUpACC);

        mSixUpStartSpd = (TextView)findViewById(R.id.SixUpStartRpm);
        mSixUpEndSpd   = (TextView)findViewById(R.id.SixUpEndRpm);
        mSixUpTime     = (TextView)findViewById(R.id.SixUpTime);
        mSixUpACC      = (TextView)findViewById(R.id.SixUpACC);

        mZeroDownStartSpd = (TextView)findViewById(R.id.ZeroDownStartRpm);
        mZeroDownEndSpd   = (TextView)findViewById(R.id.ZeroDownEndRpm);
        mZeroDownTime     = (TextView)findViewById(R.id.ZeroDownTime);
        mZeroDownACC      = (TextView)findViewById(R.id.ZeroDownACC);

        mOneDownStartSpd = (TextView)findViewById(R.id.OneDownStartRpm);
        mOneDownEndSpd   = (TextView)findViewById(R.id.OneDownEndRpm);
        mOneDownTime     = (TextView)findViewById(R.id.OneDownTime);
        mOneDownACC      = (TextView)findViewById(R.id.OneDownACC);

        mTwoDownStartSpd = (TextView)findViewById(R.id.TwoDownStartRpm);
        mTwoDownEndSpd   = (TextView)findViewById(R.id.TwoDownEndRpm);
        mTwoDownTime     = (TextView)findViewById(R.id.TwoDownTime);
        mTwoDownACC      = (TextView)findViewById(R.id.TwoDownACC);

        mThreeDownStartSpd = (TextView)findViewById(R.id.ThreeDownStartRpm);
        mThreeDownEndSpd   = (TextView)findViewById(R.id.ThreeDownEndRpm);
        mThreeDownTime     = (TextView)findViewById(R.id.ThreeDownTime);
        mThreeDownACC      = (TextView)findViewById(R.id.ThreeDownACC);

        mFourDownStartSpd = (TextView)findViewById(R.id.FourDownStartRpm);
        mFourDownEndSpd   = (TextView)findViewById(R.id.FourDownEndRpm);
        mFourDownTime     = (TextView)findViewById(R.id.FourDownTime);
        mFourDownACC      = (TextView)findViewById(R.id.FourDownACC);

        mFiveDownStartSpd = (TextView)findViewById(R.id.FiveDownStartRpm);
        mFiveDownEndSpd   = (TextView)findViewById(R.id.FiveDownEndRpm);
        mFiveDownTime     = (TextView)findViewById(R.id.FiveDownTime);
        mFiveDownACC      = (TextView)findViewById(R.id.FiveDownACC);

        mSixDownStartSpd = (TextView)findViewById(R.id.SixDownStartRpm);
        mSixDownEndSpd   = (TextView)findViewById(R.id.SixDownEndRpm);
        mSixDownTime     = (TextView)findViewById(R.id.SixDownTime);
        mSixDownACC      = (TextView)findViewById(R.id.SixDownACC);

        mViewError     = findViewById(R.id.view_test_dll_error_info);
        mTxtErrorInfo  = (TextView)findViewById(R.id.view_test_dll_error_txt);

        mBtnStartTest = (Button)findViewById(R.id.btn_test_dll_start_test);
        // The listener is attached only after the buttons and text views it touches have been
        // looked up.
        mBtnStartTest.setOnClickListener(startTestListener);

        for(int i = 0; i < 7; i++)
        {
            mUpStartSpdVal[i] = 0;
            mUpEndSpdVal[i]   = 0;
            mUpTimeVal[i]     = 0;
            mUpACCVal[i]      = 0;
            mDwnStartSpdVal[i]= 0;
            mDwnEndSpdVal[i]  = 0;
            mDwnTimeVal[i]    = 0;
            mDwnACCVal[i]     = 0;
        }

        mTxtErrorInfo.setText("点击【开始测试】按钮。");
        // Needs every grid view looked up above, because it writes to all 56 of them.
        initValue();
    }

    @Override
    protected void onDestroy()
    {
        // Set before super so the worker sees it at its next check. The one-second pause matches
        // the worker's poll sleep, and it blocks the UI thread for that time.
        mDestroyed = true;
        super.onDestroy();
        SystemClock.sleep(1000);
    }

    @Override
    public int SetTestServiceComObj(DiagServiceComProtocol comObj)
    {
        mComProtocol = comObj;
        // The worker gets its service from KwpDiagService.instance(), so this is how a test
        // reaches this protocol. Always returns 0.
        KwpDiagService.instance().setComProtocol(comObj);

        return 0;
    }

    /**
     * Chart selection callbacks do nothing, so selecting a chart value has no effect here.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight)
    {

    }

    @Override
    public void onNothingSelected()
    {

    }

    /**
     * Called from the handler on MSG_TEST_OK, so it runs on the UI thread. Speeds get 0 decimals,
     * times 2 and rates 3. String.format uses the default locale, so the decimal separator can be
     * a comma.
     */
    public void setValue()
    {
        mZeroUpStartSpd.setText(String.format("%.0f",mUpStartSpdVal[0]));
        mOneUpStartSpd.setText(String.format("%.0f",mUpStartSpdVal[1]));
        mTwoUpStartSpd.setText(String.format("%.0f",mUpStartSpdVal[2]));
        mThreeUpStartSpd.setText(String.format("%.0f",mUpStartSpdVal[3]));
        mFourUpStartSpd.setText(String.format("%.0f",mUpStartSpdVal[4]));
        mFiveUpStartSpd.setText(String.format("%.0f",mUpStartSpdVal[5]));
        mSixUpStartSpd.setText(String.format("%.0f",mUpStartSpdVal[6]));

        mZeroUpEndSpd.setText(String.format("%.0f",mUpEndSpdVal[0]));
        mOneUpEndSpd.setText(String.format("%.0f",mUpEndSpdVal[1]));
        mTwoUpEndSpd.setText(String.format("%.0f",mUpEndSpdVal[2]));
        mThreeUpEndSpd.setText(String.format("%.0f",mUpEndSpdVal[3]));
        mFourUpEndSpd.setText(String.format("%.0f",mUpEndSpdVal[4]));
        mFiveUpEndSpd.setText(String.format("%.0f",mUpEndSpdVal[5]));
        mSixUpEndSpd.setText(String.format("%.0f",mUpEndSpdVal[6]));

        mZeroUpTime.setText(String.format("%.2f",mUpTimeVal[0]));
        mOneUpTime.setText(String.format("%.2f",mUpTimeVal[1]));
        mTwoUpTime.setText(String.format("%.2f",mUpTimeVal[2]));
        mThreeUpTime.setText(String.format("%.2f",mUpTimeVal[3]));
        mFourUpTime.setText(String.format("%.2f",mUpTimeVal[4]));
        mFiveUpTime.setText(String.format("%.2f",mUpTimeVal[5]));
        mSixUpTime.setText(String.format("%.2f",mUpTimeVal[6]));

        mZeroUpACC.setText(String.format("%.3f",mUpACCVal[0]));
        mOneUpACC.setText(String.format("%.3f",mUpACCVal[1]));
        mTwoUpACC.setText(String.format("%.3f",mUpACCVal[2]));
        mThreeUpACC.setText(String.format("%.3f",mUpACCVal[3]));
        mFourUpACC.setText(String.format("%.3f",mUpACCVal[4]));
        mFiveUpACC.setText(String.format("%.3f",mUpACCVal[5]));
        mSixUpACC.setText(String.format("%.3f",mUpACCVal[6]));

        mZeroDownStartSpd.setText(String.format("%.0f",mDwnStartSpdVal[0]));
        mOneDownStartSpd.setText(String.format("%.0f",mDwnStartSpdVal[1]));
        mTwoDownStartSpd.setText(String.format("%.0f",mDwnStartSpdVal[2]));
        mThreeDownStartSpd.setText(String.format("%.0f",mDwnStartSpdVal[3]));
        mFourDownStartSpd.setText(String.format("%.0f",mDwnStartSpdVal[4]));
        mFiveDownStartSpd.setText(String.format("%.0f",mDwnStartSpdVal[5]));
        mSixDownStartSpd.setText(String.format("%.0f",mDwnStartSpdVal[6]));

        mZeroDownEndSpd.setText(String.format("%.0f",mDwnEndSpdVal[0]));
        mOneDownEndSpd.setText(String.format("%.0f",mDwnEndSpdVal[1]));
        mTwoDownEndSpd.setText(String.format("%.0f",mDwnEndSpdVal[2]));
        mThreeDownEndSpd.setText(String.format("%.0f",mDwnEndSpdVal[3]));
        mFourDownEndSpd.setText(String.format("%.0f",mDwnEndSpdVal[4]));
        mFiveDownEndSpd.setText(String.format("%.0f",mDwnEndSpdVal[5]));
        mSixDownEndSpd.setText(String.format("%.0f",mDwnEndSpdVal[6]));

        mZeroDownTime.setText(String.format("%.2f",mDwnTimeVal[0]));
        mOneDownTime.setText(String.format("%.2f",mDwnTimeVal[1]));
        mTwoDownTime.setText(String.format("%.2f",mDwnTimeVal[2]));
        mThreeDownTime.setText(String.format("%.2f",mDwnTimeVal[3]));
        mFourDownTime.setText(String.format("%.2f",mDwnTimeVal[4]));
        mFiveDownTime.setText(String.format("%.2f",mDwnTimeVal[5]));
        mSixDownTime.setText(String.format("%.2f",mDwnTimeVal[6]));

        mZeroDownACC.setText(String.format("%.3f",mDwnACCVal[0]));
        mOneDownACC.setText(String.format("%.3f",mDwnACCVal[1]));
        mTwoDownACC.setText(String.format("%.3f",mDwnACCVal[2]));
        mThreeDownACC.setText(String.format("%.3f",mDwnACCVal[3]));
        mFourDownACC.setText(String.format("%.3f",mDwnACCVal[4]));
        mFiveDownACC.setText(String.format("%.3f",mDwnACCVal[5]));
        mSixDownACC.setText(String.format("%.3f",mDwnACCVal[6]));

    }

    /**
     * Puts "--" in all 56 grid cells. It clears the display only, not the arrays; those are fully
     * rewritten before the next success shows them. Called from onCreate, from the start click and
     * from each error branch.
     */
    public void initValue()
    {
        mZeroUpStartSpd.setText("--");
        mZeroUpEndSpd.setText("--");
        mZeroUpTime.setText("--");
        mZeroUpACC.setText("--");

        mOneUpStartSpd.setText("--");
        mOneUpEndSpd.setText("--");
        mOneUpTime.setText("--");
        mOneUpACC.setText("--");

        mTwoUpStartSpd.setText("--");
        mTwoUpEndSpd.setText("--");
        mTwoUpTime.setText("--");
        mTwoUpACC.setText("--");

        mThreeUpStartSpd.setText("--");
        mThreeUpEndSpd.setText("--");
        mThreeUpTime.setText("--");
        mThreeUpACC.setText("--");

        mFourUpStartSpd.setText("--");
        mFourUpEndSpd.setText("--");
        mFourUpTime.setText("--");
        mFourUpACC.setText("--");

        mFiveUpStartSpd.setText("--");
        mFiveUpEndSpd.setText("--");
        mFiveUpTime.setText("--");
        mFiveUpACC.setText("--");

        mSixUpStartSpd.setText("--");
        mSixUpEndSpd.setText("--");
        mSixUpTime.setText("--");
        mSixUpACC.setText("--");

        mZeroDownStartSpd.setText("--");
        mZeroDownEndSpd.setText("--");
        mZeroDownTime.setText("--");
        mZeroDownACC.setText("--");

        mOneDownStartSpd.setText("--");
        mOneDownEndSpd.setText("--");
        mOneDownTime.setText("--");
        mOneDownACC.setText("--");

        mTwoDownStartSpd.setText("--");
        mTwoDownEndSpd.setText("--");
        mTwoDownTime.setText("--");
        mTwoDownACC.setText("--");

        mThreeDownStartSpd.setText("--");
        mThreeDownEndSpd.setText("--");
        mThreeDownTime.setText("--");
        mThreeDownACC.setText("--");

        mFourDownStartSpd.setText("--");
        mFourDownEndSpd.setText("--");
        mFourDownTime.setText("--");
        mFourDownACC.setText("--");

        mFiveDownStartSpd.setText("--");
        mFiveDownEndSpd.setText("--");
        mFiveDownTime.setText("--");
        mFiveDownACC.setText("--");

        mSixDownStartSpd.setText("--");
        mSixDownEndSpd.setText("--");
        mSixDownTime.setText("--");
        mSixDownACC.setText("--");

    }
}
