/*
 * A raw ArrayList subclass with no members of its own.
 */
package fr.valretia.android.builder4apps.widgets;

import java.util.ArrayList;

public class SerializableArrayList extends ArrayList 
{

}
