/*
 * Mutable holder for one drawer row: icon and title strings, a parent string, a header flag, two
 * int colours and an InitTabs. Each field has a plain getter and setter with no checks, so fields
 * never set keep Java's defaults (null, false, 0).
 */
package fr.valretia.android.builder4apps.menu;

import fr.valretia.android.builder4apps.objects.init.InitTabs;

/**
 * One row of the navigation drawer.
 */
public class MenuEntry {

    private String icon;
    private String title;
    private String parent;
    private boolean show_header;
    /**
     * Colours are plain ints with no conversion here; an entry whose colours are never set reads
     * 0.
     */
    private int color;
    private int colorLight;
    private InitTabs initTabs;

    public String getIcon() { return icon; }

    public void setIcon(String icon) { this.icon = icon; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getParent() { return parent; }

    public void setParent(String parent) { this.parent = parent; }

    public boolean isShow_header() { return show_header; }

    public void setShow_header(boolean show_header) { this.show_header = show_header; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public int getColorLight() { return colorLight; }

    public void setColorLight(int colorLight) { this.colorLight = colorLight; }

    public InitTabs getInitTabs() { return initTabs; }

    public void setInitTabs(InitTabs initTabs) { this.initTabs = initTabs; }
}
