/*
 * Applies a network-permission command. If the resolved push package then changed, it sends a
 * change command to the old package and a switch command to the new one. Nothing is sent when the
 * grant or revoke call returns false, or when both packages have the same name.
 */
package com.lanlevio.adapter.lemon;

/**
 * 网络权限变更后，通知新旧推送客户端
 */
public final class UpdateDeviceTask extends PushTask{

    public UpdateDeviceTask(BaseCommand command) {
        super(command);
    }

    @Override
    public final void execute(BaseCommand command) {
        // The cast and the first resolve sit outside the try, so their exceptions reach the
        // caller.
        ChangeNetPromissCommand command1= (ChangeNetPromissCommand) command;
        PushPackageInfo oldInfo= ActionResolver.resolve(context, AppComponents.getInstance().getAction());
        boolean netPromiss = command1.isNetPromiss();
        try{
            if(netPromiss?NetPermissionHelper.grantNetPermission(context):NetPermissionHelper.revokeNetPermission(context)){
                PushPackageInfo info= ActionResolver.resolve(context, AppComponents.getInstance().getAction());
                //新老数据是否一致
                if(oldInfo!=null&&info!=null&&info.getPackageName()!=null&&info.getPackageName().equals(oldInfo.getPackageName())){
                    return;
                }
                //发送切换命令
                if(oldInfo!=null&&oldInfo.getPackageName()!=null){
                    ClientChangeCommand commandNew = new ClientChangeCommand(oldInfo.getPackageName());
                    ActionDispatcher.dispatch(context,oldInfo.getPackageName(), commandNew);
                }
                //发送切换命令
                if(info!=null&&info.getPackageName()!=null){
                    ClientSwitchCommand commandSwitch = new ClientSwitchCommand();
                    AppComponents.getInstance();
                    commandSwitch.resetSwitchFlag();
                    ActionDispatcher.dispatch(context, info.getPackageName(), commandSwitch);
                }
            }
        }catch (Exception e){
            // Exceptions from the helpers or from dispatching are printed and swallowed.
            e.printStackTrace();
        }
    }
}
