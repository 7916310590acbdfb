package com.lanlevio.adapter.lemon;

/**
 * Listener that hands each event to {@link ActionHandler} together with its target.
 */
public class ObjectWriterAdapter implements ActionDispatcher.ActionListener
{
    public final AdListener2 target;

    public ObjectWriterAdapter(AdListener2 target)
    {
        this.target = target;
    }

    @Override
    public void onAction(ActionEvent e)
    {
        // The same target, fixed at construction, goes with every event.
        ActionHandler.handle(e, target);
    }
}
