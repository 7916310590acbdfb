/*
 * Command with code 2011 that carries a single push mode integer, written to and read from a
 * message under the MODE_TYPE key.
 */
package com.lanlevio.adapter.lemon;

/**
 * 推送模式命令
 */
public final class PushModeCommand extends BaseCommand
{

    public int mode = 0;

    public PushModeCommand()
    {
        super(2011);
    }

    public final int getMode()
    {
        return mode;
    }

    @Override
    public final boolean isValid()
    {
        return true;
    }

    @Override
    public final String toString()
    {
        return "PushModeCommand";
    }

    @Override
    public final void write(MessageWriter messageWriter)
    {
        messageWriter.putInt("com.bbk.push.ikey.MODE_TYPE", this.mode);
    }

    @Override
    public final void read(MessageWriter messageWriter)
    {
        // A missing key reads back as mode 0, the same as the field's default.
        this.mode = messageWriter.getInt("com.bbk.push.ikey.MODE_TYPE", 0);
    }
}
