/*
 * Command with code 2008 that carries a package name, which write stores and read restores under
 * the package_name key.
 */
package com.lanlevio.adapter.lemon;

public final class StopServiceCommand extends BaseCommand
{
    public String packageName;

    public StopServiceCommand(String pkgName)
    {
        super(2008);
        this.packageName = pkgName;
    }

    /**
     * The no-argument form leaves packageName null until read fills it from a message.
     */
    public StopServiceCommand()
    {
        super(2008);
    }

    @Override
    public final void write(MessageWriter messageWriter)
    {
        // 写入kv中，不同类型参数调用相应方法
        messageWriter.putString("package_name", this.packageName);
    }

    @Override
    public final void read(MessageWriter messageWriter)
    {
        // 读取kv中，不同类型参数调用相应方法
        this.packageName = messageWriter.getString("package_name");
    }

    @Override
    public final String toString()
    {
        return "StopServiceCommand";
    }

}
