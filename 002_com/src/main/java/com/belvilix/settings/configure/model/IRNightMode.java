/*
 * Pairs each IR night mode with an integer (OFF 0, ON 1, AUTO 2) and maps an integer back to its
 * mode, giving null for any other value.
 */
package com.belvilix.settings.configure.model;

public enum IRNightMode{
    OFF(0),
    ON(1),
    AUTO(2);

    private final int num;
    IRNightMode(int num) {
        this.num = num;
    }

    public int intVal(){
        return num;
    }

    public static IRNightMode getIRNightMode(int num){
        if(num == ON.intVal()){
            return ON;
        }else if(num == OFF.intVal()){
            return OFF;
        }else if(num == AUTO.intVal()){
            return AUTO;
        }
        return null;
    }
}
