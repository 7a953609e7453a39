package com.priralio.edc7runuptestservice;

import android.app.Activity;

import com.priralio.diagcom.management.DiagServiceComProtocol;

/**
 * Receives its ECU link only after the activity has started.
 */
public abstract class BaseActivity extends Activity
{
    /**
     * The host app hands the test service its link to the ECU through this call.
     */
    public abstract int SetTestServiceComObj(DiagServiceComProtocol comObj);
}
