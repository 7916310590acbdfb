/*
 * Declares an empty subclass of DoorBellBaseFragment with no added members or behavior.
 */
package com.belvilix.player.category;

import com.belvilix.base.context.DoorBellBaseFragment;

public class DoorBellVideoBaseFragment extends DoorBellBaseFragment {

}
