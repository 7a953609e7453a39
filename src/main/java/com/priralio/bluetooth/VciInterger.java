package com.priralio.bluetooth;

/**
 * An int holder that the diagnostic calls fill.
 */
public class VciInterger
{
    /**
     * Starts at 0 and keeps its value when a call fails.
     */
    private int mData = 0;

    public int getData()
    {
        return mData;
    }

    public void setData(int data)
    {
        mData = data;
    }
}
