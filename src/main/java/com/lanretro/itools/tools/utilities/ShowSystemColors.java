/*
 * Prints the red, green and blue values of each desktop color that java.awt.SystemColor exposes,
 * one per line, and then exits. main reads the three components of each SystemColor and passes
 * them to colorToString. That method builds a Color and compares it with the named Color constants
 * in a fixed order, returning the first matching name or, when none matches, the components as "r,
 * g, b". Each output line starts with the field name padded to one width, so the values line up in
 * a column.
 */
package com.lanretro.itools.tools.utilities;

import com.lanretro.itools.frameworks.application.commandline.Application;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * This app gets and prints the colors defined by the SystemColor
 * class to System.out.
 */
public class ShowSystemColors extends Application {
    
    /*
     * This method translates red, green and blue components into a string
     * that names the color, or lists the components if no name matches.
     */
    static String colorToString(int red, int green, int blue) {
        // The components must lie in 0 to 255 or this constructor throws, which getRed, getGreen
        // and getBlue always satisfy. Color.equals compares packed RGB values, and this
        // constructor sets full alpha, as the named constants have. So a SystemColor with the same
        // components matches even though it is another class.
        Color c = new Color(red, green, blue);

        // The tests stop at the first equal constant, and the thirteen named constants all have
        // different RGB values, so the order of the tests never changes the answer. For example,
        // 192, 192, 192 gives "Light Gray", but 192, 192, 193 matches nothing and falls through to
        // the numeric form.
        if ( c.equals(Color.white) ) {
            return "White";
        }
        else if ( c.equals(Color.lightGray) ) {
            return "Light Gray";            
        }
        else if ( c.equals(Color.gray) ) {
            return "Gray";            
        }
        else if ( c.equals(Color.darkGray) ) {
            return "Dark Gray";            
        }
        else if ( c.equals(Color.black) ) {
            return "Black";
        }
        else if ( c.equals(Color.red) ) {
            return "Red";
        }
        else if ( c.equals(Color.pink) ) {
            return "Pink";            
        }
        else if ( c.equals(Color.orange) ) {
            return "Orange";            
        }
        else if ( c.equals(Color.yellow) ) {
            return "Yellow";            
        }
        else if ( c.equals(Color.green) ) {
            return "Green";            
        }
        else if ( c.equals(Color.magenta) ) {
            return "Magenta";            
        }
        else if ( c.equals(Color.cyan) ) {
            return "Cyan";            
        }
        else if ( c.equals(Color.blue) ) {
            return "Blue";
        }
        else {
            // Reached only when no named constant matches. The components are written in decimal,
            // separated by a comma and a space; for example 10, 36, 106 gives "10, 36, 106".
            return (""+red+", "+green+", "+blue);
        }
    }
    
    /*
     * Prints each system color to System.out, then exits.
     */
    public static void main(String args[])
    {
        // Each line reads the three components of one SystemColor and appends the text
        // colorToString returns. The label and its trailing spaces always total 22 characters, the
        // length of the longest name, inactiveCaptionBorder, plus one space, so that every value
        // starts in the same column.
        System.out.println("activeCaption         " + colorToString(SystemColor.activeCaption.getRed(), SystemColor.activeCaption.getGreen(), SystemColor.activeCaption.getBlue()));
        System.out.println("activeCaptionBorder   " + colorToString(SystemColor.activeCaptionBorder.getRed(), SystemColor.activeCaptionBorder.getGreen(), SystemColor.activeCaptionBorder.getBlue()));
        System.out.println("activeCaptionText     " + colorToString(SystemColor.activeCaptionText.getRed(), SystemColor.activeCaptionText.getGreen(), SystemColor.activeCaptionText.getBlue()));
        System.out.println("control               " + colorToString(SystemColor.control.getRed(), SystemColor.control.getGreen(), SystemColor.control.getBlue()));
        System.out.println("controlDkShadow       " + colorToString(SystemColor.controlDkShadow.getRed(), SystemColor.controlDkShadow.getGreen(), SystemColor.controlDkShadow.getBlue()));
        System.out.println("controlHighlight      " + colorToString(SystemColor.controlHighlight.getRed(), SystemColor.controlHighlight.getGreen(), SystemColor.controlHighlight.getBlue()));
        System.out.println("controlLtHighlight    " + colorToString(SystemColor.controlLtHighlight.getRed(), SystemColor.controlLtHighlight.getGreen(), SystemColor.controlLtHighlight.getBlue()));
        System.out.println("controlShadow         " + colorToString(SystemColor.controlShadow.getRed(), SystemColor.controlShadow.getGreen(), SystemColor.controlShadow.getBlue()));
        System.out.println("controlText           " + colorToString(SystemColor.controlText.getRed(), SystemColor.controlText.getGreen(), SystemColor.controlText.getBlue()));
        System.out.println("desktop               " + colorToString(SystemColor.desktop.getRed(), SystemColor.desktop.getGreen(), SystemColor.desktop.getBlue()));
        System.out.println("inactiveCaption       " + colorToString(SystemColor.inactiveCaption.getRed(), SystemColor.inactiveCaption.getGreen(), SystemColor.inactiveCaption.getBlue()));
        System.out.println("inactiveCaptionBorder " + colorToString(SystemColor.inactiveCaptionBorder.getRed(), SystemColor.inactiveCaptionBorder.getGreen(), SystemColor.inactiveCaptionBorder.getBlue()));
        System.out.println("inactiveCaptionText   " + colorToString(SystemColor.inactiveCaptionText.getRed(), SystemColor.inactiveCaptionText.getGreen(), SystemColor.inactiveCaptionText.getBlue()));
        // SystemColor values follow the desktop settings when the program runs, so the names and
        // numbers printed can differ between machines and themes.
        System.out.println("info                  " + colorToString(SystemColor.info.getRed(), SystemColor.info.getGreen(), SystemColor.info.getBlue()));
        System.out.println("infoText              " + colorToString(SystemColor.infoText.getRed(), SystemColor.infoText.getGreen(), SystemColor.infoText.getBlue()));
        System.out.println("menu                  " + colorToString(SystemColor.menu.getRed(), SystemColor.menu.getGreen(), SystemColor.menu.getBlue()));
        System.out.println("menuText              " + colorToString(SystemColor.menuText.getRed(), SystemColor.menuText.getGreen(), SystemColor.menuText.getBlue()));
        System.out.println("scrollbar             " + colorToString(SystemColor.scrollbar.getRed(), SystemColor.scrollbar.getGreen(), SystemColor.scrollbar.getBlue()));
        System.out.println("text                  " + colorToString(SystemColor.text.getRed(), SystemColor.text.getGreen(), SystemColor.text.getBlue()));
        System.out.println("textHighlight         " + colorToString(SystemColor.textHighlight.getRed(), SystemColor.textHighlight.getGreen(), SystemColor.textHighlight.getBlue()));
        System.out.println("textHighlightText     " + colorToString(SystemColor.textHighlightText.getRed(), SystemColor.textHighlightText.getGreen(), SystemColor.textHighlightText.getBlue()));
        System.out.println("textInactiveText      " + colorToString(SystemColor.textInactiveText.getRed(), SystemColor.textInactiveText.getGreen(), SystemColor.textInactiveText.getBlue()));
        System.out.println("textText              " + colorToString(SystemColor.textText.getRed(), SystemColor.textText.getGreen(), SystemColor.textText.getBlue()));
        System.out.println("window                " + colorToString(SystemColor.window.getRed(), SystemColor.window.getGreen(), SystemColor.window.getBlue()));
        System.out.println("windowBorder          " + colorToString(SystemColor.windowBorder.getRed(), SystemColor.windowBorder.getGreen(), SystemColor.windowBorder.getBlue()));
        System.out.println("windowText            " + colorToString(SystemColor.windowText.getRed(), SystemColor.windowText.getGreen(), SystemColor.windowText.getBlue()));
        // Ends the process with status 0 once every line has been printed.
        System.exit(0);
    }
} // end of ShowSystemColors
