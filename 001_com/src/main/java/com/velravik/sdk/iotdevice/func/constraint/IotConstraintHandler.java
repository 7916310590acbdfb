/*
 * Builds a device's capability table from the command list of a GetDeviceCmdResponse. Each
 * command's class_code is looked up in FuncMapping.mapping to find its function class, and the
 * command becomes an IotDeviceConstraint stored under that class and keyed by its
 * SupportControlCmd. parseArgs turns the semicolon-separated arg_type and arg_value strings into
 * typed Arg ranges. parseRelateCmdInfo then reads arg_value_restrict, using the first Arg's type,
 * into ranges tied to another command's enum value. All methods are static and share no state.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import android.text.TextUtils;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IotConstraintHandler {

    /**
     * 获取iot设备能力定义，根据cmd的class_code映射为对应的功能类
     * 一个功能可以有多个cmd
     *
     * @return Key: 功能类
     *         Value: 该功能下每个cmd与其约束类的map集合
     */
    public static HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> getIotDeviceConstranit(
            String deviceId, String productCode, List<GetDeviceCmdResponse.DeviceCmd> deviceCmdList) {
        // The outer key is the function class and the inner key is the command; a null
        // deviceCmdList returns this map empty.
        HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>> cmdMap
                = new HashMap<Class<? extends BaseFunc>, HashMap<SupportControlCmd, IotDeviceConstraint>>();
        if (deviceCmdList != null) {
            for (GetDeviceCmdResponse.DeviceCmd deviceCmd : deviceCmdList) {
                //获取功能类映射
                HashMap<String, Class<? extends BaseFunc>> funcMapping = FuncMapping.mapping;
                //获取当前功能类下的cmd约束map
                HashMap<SupportControlCmd, IotDeviceConstraint> iotDeviceConstraintMap = cmdMap.get(funcMapping.get(deviceCmd.class_code));
                // The first command for a class creates its inner map; a class_code missing from
                // the mapping yields a null class, which HashMap accepts as a key, so such
                // commands group under null.
                if (iotDeviceConstraintMap == null) {
                    iotDeviceConstraintMap = new HashMap<SupportControlCmd, IotDeviceConstraint>();
                    cmdMap.put(funcMapping.get(deviceCmd.class_code), iotDeviceConstraintMap);
                }
                IotDeviceConstraint iotDeviceConstraint = new IotDeviceConstraint();
                iotDeviceConstraint.setDeviceId(deviceId);
                iotDeviceConstraint.setProductTypes(ProductType.handleDeviceProductCodeArg(productCode));
                iotDeviceConstraint.setIotFuncClz(funcMapping.get(deviceCmd.class_code));
                iotDeviceConstraint.setSupportControlCmd(SupportControlCmd.getSupportControlCmd(deviceCmd.cmd_type, deviceCmd.cmd_id));
                List<Arg> argList = parseArgs(deviceCmd.arg_type, deviceCmd.arg_value);
                iotDeviceConstraint.setArgList(argList);
                // Restrictions are parsed only when at least one Arg exists, and always with the
                // first Arg's type, so a null or empty arg list leaves the relate info unset.
                if (iotDeviceConstraint.getArgList() != null && iotDeviceConstraint.getArgList().size() > 0) {
                    iotDeviceConstraint.setRelateCmdInfo(parseRelateCmdInfo(iotDeviceConstraint.getArgList().get(0).getType(),
                            deviceCmd.arg_value_restrict));
                }
                // A second command with the same SupportControlCmd in one class replaces the
                // earlier constraint.
                iotDeviceConstraintMap.put(iotDeviceConstraint.getSupportControlCmd(), iotDeviceConstraint);
            }
        }
        return cmdMap;
    }

    /**
     * cmd的参数分析
     */
    private static List<Arg> parseArgs(String arg_types, String arg_values) {

        List<Arg> args = new ArrayList<Arg>();

        // If either string is null or empty, this returns null rather than an empty list, so the
        // constraint gets a null arg list.
        if (TextUtils.isEmpty(arg_types) || TextUtils.isEmpty(arg_values)) {
            return null;
        }

        // Both strings split on ';' and pair up by index, so the i-th type governs the i-th value
        // group.
        String[] types = arg_types.split(";");
        String[] values = arg_values.split(";");
        for (int i = 0; i < types.length; i++) {
            String type = types[i];
            String value = values[i];
            Arg arg = new Arg();
            ArgType argType;
            argType = ArgType.getArgType(type);
            arg.setType(argType);
            // An INT value is "min,max,step": "0,100,5" gives min 0, max 100, step 5; DOUBLE uses
            // the same order.
            if (argType == ArgType.INT) {
                String[] vals = value.split(",");
                IntArgValue intArgValue = new IntArgValue();
                intArgValue.setMinVal(Long.parseLong(vals[0]));
                intArgValue.setMaxVal(Long.parseLong(vals[1]));
                intArgValue.setStepLength(Long.parseLong(vals[2]));
                arg.setValue(intArgValue);
            } else if (argType == ArgType.DOUBLE) {
                String[] vals = value.split(",");
                DoubleArgValue doubleArgValue = new DoubleArgValue();
                doubleArgValue.setMinVal(Double.parseDouble(vals[0]));
                doubleArgValue.setMaxVal(Double.parseDouble(vals[1]));
                doubleArgValue.setStepLength(Double.parseDouble(vals[2]));
                arg.setValue(doubleArgValue);
            } else if (argType == ArgType.ENUM) {
                String[] vals = value.split(",");
                List<Integer> vals_int = new ArrayList<Integer>();
                for (String s : vals) {
                    vals_int.add(Integer.parseInt(s));
                }
                EnumArgValue enumArgValue = new EnumArgValue();
                enumArgValue.setEnumRangeValue(vals_int);
                arg.setValue(enumArgValue);
            }
            // A type other than INT, DOUBLE or ENUM still adds an Arg, with its type set but no
            // value.
            args.add(arg);
        }
        return args;
    }

    /**
     * 约束条件解析，每个cmd的参数都有可能对应另一个参数的约束，解析分解成以下形式：
     * 关联的cmd指示出关联的另一个参数的索引，并根据这两个参数列出取值范围集合，又分为int,double,enum三种类型的cmd
     */
    private static List<RelateCmdInfo> parseRelateCmdInfo(ArgType type, String arg_value_restrict) {

        // A null or empty restriction returns null rather than an empty list.
        if (arg_value_restrict == null || TextUtils.isEmpty(arg_value_restrict)) {
            return null;
        }

        List<RelateCmdInfo> list = new ArrayList<RelateCmdInfo>();

        //根据,分割成多组数据
        String[] info = arg_value_restrict.split(type == ArgType.ENUM ? ",(?=[^,$]*\\$)" : ",");
        if (info != null && info.length > 0) {
            for (String s : info) {

                String[] info_ = s.split("\\$");
                // Each entry is "related$range"; pieces without exactly one '$' are skipped.
                if (info_.length == 2) {

                    RelateCmdInfo relateCmdInfo = new RelateCmdInfo();
                    //关联的cmd、参数索引、枚举值
                    String[] relate_info = info_[0].split("-");
                    // The part before '$' is "cmdId-argIndex-enumValue": for "x-0-1" the related
                    // command is looked up with type 1 and id x, the argument index is 0 and the
                    // enum value is 1.
                    relateCmdInfo.setRelateCmd(SupportControlCmd.getSupportControlCmd(1, relate_info[0]));
                    relateCmdInfo.setArgIndex(Integer.parseInt(relate_info[1]));
                    relateCmdInfo.setEnumValue(Integer.parseInt(relate_info[2]));

                    String arg = info_[1];
                    Arg arg_ = new Arg();
                    arg_.setType(type);
                    // INT and DOUBLE ranges after '$' put '-' between min, max and step, so
                    // "10-60-5" gives 10 to 60 in steps of 5; ENUM uses a comma list.
                    if (type == ArgType.INT) {
                        String[] vals = arg.split("-");
                        IntArgValue intArgValue = new IntArgValue();
                        intArgValue.setMinVal(Long.parseLong(vals[0]));
                        intArgValue.setMaxVal(Long.parseLong(vals[1]));
                        intArgValue.setStepLength(Long.parseLong(vals[2]));
                        arg_.setValue(intArgValue);
                    } else if (type == ArgType.DOUBLE) {
                        String[] vals = arg.split("-");
                        DoubleArgValue doubleArgValue = new DoubleArgValue();
                        doubleArgValue.setMinVal(Double.parseDouble(vals[0]));
                        doubleArgValue.setMaxVal(Double.parseDouble(vals[1]));
                        doubleArgValue.setStepLength(Double.parseDouble(vals[2]));
                        arg_.setValue(doubleArgValue);
                    } else if (type == ArgType.ENUM) {
                        String[] vals = arg.split(",");
                        EnumArgValue enumArgValue = new EnumArgValue();
                        List<Integer> vals_int = new ArrayList<Integer>();
                        for (String s_e : vals) {
                            vals_int.add(Integer.parseInt(s_e));
                        }
                        enumArgValue.setEnumRangeValue(vals_int);
                        arg_.setValue(enumArgValue);
                    }
                    relateCmdInfo.setArg(arg_);
                    list.add(relateCmdInfo);
                }
            }
        }
        // The list can be empty when no entry had exactly one '$'.
        return list;
    }

}
