package com.priralio.diagcom.management;

/**
 * The link to the ECU, implemented by the host app.
 */
public interface DiagServiceComProtocol
{
    /**
     * Sends one KWP2000 request (service id then parameters; the link does the framing) and
     * returns the ECU's response in the same form, or null when no response came.
     */
    byte[] sendReceive(byte[] request);
}
