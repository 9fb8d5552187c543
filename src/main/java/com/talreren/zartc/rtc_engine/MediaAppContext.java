/*
 * Marshalls by letting networkInfo, when set, write itself into this object before the base class
 * produces the bytes.
 */
package com.talreren.zartc.rtc_engine;

public class MediaAppContext extends Marshallable
{
    MediaNetworkInfo networkInfo;

    @Override
    public byte[] marshall()
    {
        if (networkInfo != null) networkInfo.marshall(this);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data)
    {
    }
}
