package com.lanretro.itools.tools.utilities;

import com.lanretro.itools.lang.Classpath;
import com.lanretro.itools.lang.ClasspathEntry;

import java.applet.Applet;

/** 
 * <p>Locates a file on the CLASSPATH and reports the archive/directory it was found in.
 * </p>
 */
public class Locate extends Applet {
    /**
     * The search name comes from the applet parameter. The classpath searched is this VM's own.
     */
    public void init() {

        String searchName = null;
        String classpath = null;
        String container = null;
        
        try {
            searchName = this.getParameter("searchName"); //$NON-NLS-1$

            classpath = System.getProperty("java.class.path"); //$NON-NLS-1$
            
            container = locate(searchName, classpath);
            if (container != null)
                System.out.println(searchName + " is located in " + container); //$NON-NLS-1$
            else
                System.out.println(searchName + " is not on the CLASSPATH"); //$NON-NLS-1$

        } catch(SecurityException se) {
            // Reading the system property can be refused under a security manager. That case is
            // printed instead of thrown.
            System.out.println("Security exception"); //$NON-NLS-1$
        }
    }

    public static String locate(String searchName, Classpath classpath) {        

        // A null return means the name was not found, and callers print it as not on the
        // CLASSPATH.
        ClasspathEntry container = classpath.find(searchName);
        if (container == null)
            return null;
        return container.getName();
    }

    public static String locate(String searchName, String classpath) {        
        return locate(searchName, new Classpath(classpath));
    }
    
    public static void main(String[] args) {
        String container = null;
        // With none, the usage is printed. With one argument, this VM's classpath is searched. Any
        // other count takes args[1] as the classpath to search.
        if (args.length == 0) {
            System.out.println("Usage: java " + Locate.class.getName() + " <name> [<classpath>]"); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        if (args.length == 1)
            container = locate(args[0], System.getProperty("java.class.path")); //$NON-NLS-1$
        else
            container = locate(args[0], args[1]);
        if (container != null)
            System.out.println(args[0] + " is located in " + container); //$NON-NLS-1$
        else
            System.out.println(args[0] + " is not on the CLASSPATH"); //$NON-NLS-1$
    }


}
