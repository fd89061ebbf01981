/*
 * Named node; each instance gets its own final, initially empty, mutable children list.
 */
package br.gov.sp.cetesb.model;

import java.util.ArrayList;
import java.util.List;

public class Group {

    public String name;
    public final List<String> children = new ArrayList<String>();

    public Group(String name) {
        this.name = name;
    }
}
