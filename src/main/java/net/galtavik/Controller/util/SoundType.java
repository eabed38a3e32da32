package net.galtavik.Controller.util;

/**
 * Sound kind codes 1 to 4; no kind uses 0.
 */
public class SoundType {
	public static final int SOUNDTYPE_TOUCH=1;//btn touch sound
	public static final int SOUNDTYPE_LOCK=2;//lock,unlock
	public static final int SOUNDTYPE_BEGINREN=3;//startnode' right afer forwarding on
	public static final int SOUNDTYPE_SENDMESSAGE=4;//message sent,
}
