package com.jalroro.flames.ui.utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class Flames {

    /**
     * s1, s2 and var must be non-null. Case is ignored and spaces are dropped. Returns one letter,
     * or the full message when var is "fullMsg".
     */
    public String getLoveStatus(String s1,String s2,String var) {
        String firstName,secondName,relationStatus = null;
        firstName = s1.toLowerCase().trim();
        secondName = s2.toLowerCase().trim();

        // Example: "aab" and "a" give 2. b occurs only in the first name, and a occurs three times
        // in total, which is an odd count.
        int computedFullList=getMyUniqueListSize(computeMyFullList(firstName),computeMyFullList(secondName));
        // function to compute and return the count from the list
        // Does two things here first prepare the list of characters of both names
        // then return the count from the list

        relationStatus=getMetheStatus(computedFullList); // return the character from my status method

        if (var.equals("fullMsg")) { // full message requested instead of the single character
            relationStatus = getMessage(relationStatus); //pass the character to the method
        }

        return relationStatus;
    }

    /**
     * Matching uses contains, so repeated letters are not paired one by one. Each common letter
     * adds 1 only when its total count across both lists is odd.
     */
    public int getMyUniqueListSize (ArrayList<String> x, ArrayList<String> y) {

        ArrayList<String> onlyInX= new ArrayList<String>(); // list of my unique values only in X
        ArrayList<String> InXbutsameAsY= new ArrayList<String>(); // list of my unique values, with same values as in Y
        ArrayList<String> onlyInY= new ArrayList<String>();// list of my unique values only in Y
        ArrayList<String> InYbutsameAsX= new ArrayList<String>();// list of my unique values, with same values as in X

        for (String xitem:x){
            if (y.contains(xitem)){
                //first case of FLAMES rules - both have friends (same character) in their name
                InXbutsameAsY.add(xitem);
            } else {
                // second case of FLAMES rule - add the rest uncommon characters
                onlyInX.add(xitem);
            }
        }
        //repeat the above for the other string
        for (String yItem:y){
            if (x.contains(yItem)){
                InYbutsameAsX.add(yItem);
            } else {
                onlyInY.add(yItem);
            }
        }

        onlyInX.addAll(onlyInY); // now join the uncommon words from both the strings
        int count=onlyInX.size(); // count those characters


        InXbutsameAsY.addAll(InYbutsameAsX); // join the common elements words of both the strings
        count=count+countAddons(InXbutsameAsY); // add the common characters left over after pairing
        //pass this to my FLAMES rule method to get my FLAMES status

        return count; // return the final count to the calling function
    }

    /**
     * Splits the lists the same way as getMyUniqueListSize, but returns only the uncommon
     * characters, the first list's before the second's. Common characters are left out.
     */
    public ArrayList<String> getMyUniqueList (ArrayList<String> x, ArrayList<String> y) {

        ArrayList<String> onlyInX= new ArrayList<String>(); // list of my unique values only in X
        ArrayList<String> InXbutsameAsY= new ArrayList<String>(); // list of my unique values, with same values as in Y
        ArrayList<String> onlyInY= new ArrayList<String>();// list of my unique values only in Y
        ArrayList<String> InYbutsameAsX= new ArrayList<String>();// list of my unique values, with same values as in X

        for (String xitem:x){
            if (y.contains(xitem)){
                //first case of FLAMES rules - both have friends (same character) in their name
                InXbutsameAsY.add(xitem);
            } else {
                // second case of FLAMES rule - add the rest uncommon characters
                onlyInX.add(xitem);
            }
        }
        //repeat the above for the other string
        for (String yItem:y){
            if (x.contains(yItem)){
                InYbutsameAsX.add(yItem);
            } else {
                onlyInY.add(yItem);
            }
        }

        onlyInX.addAll(onlyInY); // now join the uncommon words from both the strings

        return onlyInX; // return the uncommon characters to the calling function
    }

    /**
     * x must not be negative, because a negative remainder makes substring throw. 0 gives "n", and
     * any other value gives one letter of "flames". Example x=2: flames, amesf, esfa, fae, ef, e.
     */
    public String getMetheStatus(int x) {
        String f="flames";
        String post_loop;

        if (x==0){
            post_loop="n";
        } else {
            // eliminate letters of "flames" by counting x around until one is left
            while (f.length()!=1) {
                int y = x % f.length();
                if (y != 0) {
                    f = f.substring(y) + f.substring(0, y - 1); // drop the y-th letter and continue counting after it
                } else {
                    f = f.substring(0, f.length() - 1); // count ends on the last letter, drop it
                }
            }
            post_loop = f;
        }
        return (Character.toString(post_loop.charAt(0))); // and at last return the result of the string
    }

    /**
     * The result has the form "title/subtitle/letter". The subtitle is empty for n and l, and any
     * other letter gives "". resp must be non-null.
     */
    public String getMessage (String resp) {
        String status;
        switch (resp) {
            case "n":
                status = "Never meet//n";
                break;
            case "f":
                status = "True Friends/Friends are the family you choose!/f";
                break;
            case "l":
                status = "Love Birds!!//l";
                break;
            case "a":
                status = "Attraction/Your mind is a magnet/a";
                break;
            case "m":
                status = "Marriage/When are you getting Married!!/m";
                break;
            case "e":
                status = "Enemies/You both hate each other/e";
                break;
            case "s":
                status = "Siblings/Your only enemy that you can't live without!/s";
                break;
            default:
                status = "";
        }
        return status;
    }

    /**
     * Only the space character is dropped, so tabs and other whitespace stay. Order and repeats
     * are kept, one char per entry.
     */
    public ArrayList<String> computeMyFullList (String message) {
        ArrayList<String> flamesList = new ArrayList<String>();
        for(int i=0;i<message.length();i++) {
            if(!Character.toString(message.charAt(i)).equals(" "))
            {
                flamesList.add(Character.toString(message.charAt(i)));
            }
        }
        return flamesList;
    }

    // counts the distinct characters that occur an odd number of times
    public  int countAddons(ArrayList<String> originalList) {
        int c=0;
        // The loop runs over distinct values and takes frequencies from the full list, so HashSet
        // order does not affect the count.
        Iterator<String> str_iterator = removeDuplicates(originalList).iterator( );
        while(str_iterator.hasNext( )) {
            int counts = Collections.frequency(originalList, str_iterator.next().toString());
            if (counts%2!=0) {
                c += 1;
            }
        }
        return c;
    }

    /**
     * The result follows HashSet iteration order, not input order.
     */
    public ArrayList<String> removeDuplicates(ArrayList<String> list) {

        // Create a new HashSet
        Set<String> s = new HashSet<String>(list);

        // Create a new ArrayList
        ArrayList<String> uniqueList = new ArrayList<String>();

        uniqueList.addAll(s);   // copy all elements from HashSet to List

        // return the list
        return uniqueList;
    }
}
