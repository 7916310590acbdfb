package com.garviza.smarthome;

// A class to trigger data binding code generation
public class DataBindingTriggerClass {

}
