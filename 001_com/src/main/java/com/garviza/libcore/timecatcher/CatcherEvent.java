/*
 * Carries one timing checkpoint for TimeConsumeCatcher: value is the label printed in the log
 * line, and isOver marks the last step of a run, after which the catcher drops that key's tracker.
 * The catcher takes the key as a separate argument and does not read catcherKey.
 */
package com.garviza.libcore.timecatcher;

public class CatcherEvent {
        String catcherKey;
        Object value;
        boolean isOver;

        public CatcherEvent(Object value,boolean isOver){
                this.value = value;
                this.isOver = isOver;
        }

        public Object getValue() {
                return value;
        }

        public void setValue(Object value) {
                this.value = value;
        }

        public String getCatcherKey() {
                return catcherKey;
        }

        public void setCatcherKey(String catcherKey) {
                this.catcherKey = catcherKey;
        }

        public boolean isOver() {
                return isOver;
        }

        public void setOver(boolean over) {
                isOver = over;
        }
}
