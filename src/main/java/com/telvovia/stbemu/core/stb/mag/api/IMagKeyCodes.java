/*
 * Defines key names as string constants, most of them made by building a KeyCode from fixed
 * numbers and flags and taking its toString once, when the interface is initialized. Each field is
 * implicitly public static final. The @Keep annotation stops code shrinking from removing a field
 * even when no code refers to it directly. Several constants are built from identical arguments,
 * and some that share numbers differ only in their boolean flags.
 */
package com.telvovia.stbemu.core.stb.mag.api;

import androidx.annotation.Keep;

import unnamed.KeyCode;

public interface IMagKeyCodes {
    // region Navigation
   @Keep String BTN_LEFT = new KeyCode(37, 37).toString();
   @Keep String BTN_UP = new KeyCode(38, 38).toString();
   @Keep String BTN_RIGHT = new KeyCode(39, 39).toString();
   @Keep String BTN_DOWN = new KeyCode(40, 40).toString();
   @Keep String BTN_OK = new KeyCode(13, 13).toString();
   @Keep String BTN_BACK = new KeyCode(8, 8).toString();
   @Keep String BTN_PG_UP = new KeyCode(33, 33).toString();
   @Keep String BTN_PG_DOWN = new KeyCode(34, 34).toString();
   // endregion

    // region Video Manipulation
   @Keep String BTN_VIDEO_FORWARD = new KeyCode(70, 102, 70, 70, true, false, false).toString();
   @Keep String BTN_VIDEO_REWIND = new KeyCode(66, 98, 66, 66, true, false, false).toString();
   @Keep String BTN_VIDEO_STOP = new KeyCode(83, 83, 83, 83, true, false, false).toString();
   @Keep String BTN_VIDEO_PLAY_PAUSE = new KeyCode(82, 82, 82, 82, true, false, false).toString();
    // endregion

    // region HW Buttons
   @Keep String BTN_EXIT = new KeyCode(27, 27).toString();
   @Keep String BTN_MENU = new KeyCode(122, 122, 122, 122, false, true, false).toString();
   @Keep String BTN_REFRESH = new KeyCode(116, 116, 116, 116, false, true, false).toString();
   @Keep String BTN_CHANNEL_PLUS = new KeyCode(9, 9).toString();
   /**
    * Differs from BTN_CHANNEL_PLUS only by the three trailing boolean arguments.
    */
   @Keep String BTN_CHANNEL_MINUS = new KeyCode(9, 9, false, false, true).toString();
   @Keep String BTN_SERVICE = new KeyCode(120, 120, false, true, false).toString();
   @Keep String BTN_TV = new KeyCode(121, 121, false, true, false).toString();
   @Keep String BTN_EPG = new KeyCode(119, 119, false, true, false).toString();
   @Keep String BTN_PHONE = new KeyCode(119, 119, false, true, false).toString(); // twin set with EPG
   @Keep String BTN_FRAME = new KeyCode(117, 117, false, true, false).toString();
   @Keep String BTN_INFO = new KeyCode(89, 89, true, false, false).toString();
   /**
    * Unlike most entries, the first number here differs from the other three.
    */
   @Keep String BTN_VOLUME_UP = new KeyCode(43, 107, 107, 107, false, false, false).toString();
   @Keep String BTN_VOLUME_DOWN = new KeyCode(45, 109, 109, 109, false, false, false).toString();
   /**
    * Shares 112 with USB_DEVICE_CONNECTED, and BTN_GREEN shares 113 with USB_DEVICE_DISCONNECTED;
    * only the boolean arguments differ within each pair.
    */
   @Keep String BTN_RED = new KeyCode(112, 112, false, true, false).toString();
   @Keep String BTN_GREEN = new KeyCode(113, 113, false, true, false).toString();
   @Keep String BTN_YELLOW = new KeyCode(114, 114, false, true, false).toString();
   @Keep String BTN_BLUE = new KeyCode(115, 115, false, true, false).toString();
   @Keep String BTN_WEB = new KeyCode(123, 123, false, true, false).toString(); // aka BTN_APP
   @Keep String BTN_APP = new KeyCode(123, 123, false, true, false).toString(); // aka BTN_WEB
   /**
    * The only constant here built with both of the first two flags set to true.
    */
   @Keep String BTN_MUTE = new KeyCode(192, 192, true, true, false).toString();
   @Keep String BTN_VIDEO_PREVIOUS = new KeyCode(66, 98, 66, 66, true, false, false).toString(); // twin set with REWIND
   @Keep String BTN_VIDEO_NEXT = new KeyCode(70, 102, 70, 70, true, false, false).toString(); // twin set with FORWARD
   @Keep String BTN_KEYPAD_0 = new KeyCode(48, 48).toString();
   @Keep String BTN_KEYPAD_1 = new KeyCode(49, 49).toString();
   @Keep String BTN_KEYPAD_2 = new KeyCode(50, 50).toString();
   @Keep String BTN_KEYPAD_3 = new KeyCode(51, 51).toString();
   @Keep String BTN_KEYPAD_4 = new KeyCode(52, 52).toString();
   @Keep String BTN_KEYPAD_5 = new KeyCode(53, 53).toString();
   @Keep String BTN_KEYPAD_6 = new KeyCode(54, 54).toString();
   @Keep String BTN_KEYPAD_7 = new KeyCode(55, 55).toString();
   @Keep String BTN_KEYPAD_8 = new KeyCode(56, 56).toString();
   @Keep String BTN_KEYPAD_9 = new KeyCode(57, 57).toString();
 // endregion

    // region Common
   @Keep String BTN_ASPECT_RATIO = "BTN_ASPECT_RATIO";
    // endregion

    // region Underlying Filesystem Callbacks
   @Keep String USB_DEVICE_CONNECTED = new KeyCode(112, 112, true, false, false).toString();
   @Keep String USB_DEVICE_DISCONNECTED = new KeyCode(113, 113, true, false, false).toString();
   @Keep String USB_MOUNTED = new KeyCode(80, 80, true, false, false).toString();
   @Keep String USB_UNMOUNTED = new KeyCode(81, 81, true, false, false).toString();
    // endregion
}
