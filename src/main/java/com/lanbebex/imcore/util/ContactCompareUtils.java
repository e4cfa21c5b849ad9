/*
 * Sorts contacts in place so that those whose first character is a letter come first, ordered by
 * name spelling, and all others follow, ordered by shown name, both ignoring case.
 */
package com.lanbebex.imcore.util;

import com.lanbebex.imcore.lib.model.contact.Contact;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactCompareUtils {
    public static void sort(List<Contact> contactList) {
        Collections.sort(contactList, new Comparator<Contact>() {
            @Override
            public int compare(Contact o1, Contact o2) {
                // matches() needs the whole first-char string to be ASCII letters, so a contact
                // starting with a digit, symbol or other script counts as non-letter.
                if (o1.getFirstChar().matches("[a-zA-Z]+") && !o2.getFirstChar().matches("[a-zA-Z]+"))
                    return -1;
                else if (o1.getFirstChar().matches("[a-zA-Z]+") && o2.getFirstChar().matches("[a-zA-Z]+")) {
                    return o1.getNameSpell().compareToIgnoreCase(o2.getNameSpell());
                } else if (!o1.getFirstChar().matches("[a-zA-Z]+") && o2.getFirstChar().matches("[a-zA-Z]+")) {
                    return 1;
                } else {
                    return o1.getShowName().compareToIgnoreCase(o2.getShowName());
                }
            }
        });
    }
}
