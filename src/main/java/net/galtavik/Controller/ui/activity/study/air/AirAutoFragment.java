/*
 * Adds nothing to BaseControllerFragment; all behaviour comes from the base class.
 */
package net.galtavik.Controller.ui.activity.study.air;

import net.galtavik.Controller.ui.activity.electrical.BaseControllerFragment;

public class AirAutoFragment  extends BaseControllerFragment {
}
