/*
 * Computes the longest common subsequence of two strings with a dynamic-programming length table,
 * then walks the table backwards to rebuild the characters.
 */
package com.mibenex.qiyiquan.utils;

import java.util.LinkedList;

public class AlgorithmUtil {

    private AlgorithmUtil(){

    }

    //两个字符串的最长公共子序列（求出两个串的字串（可以不连续））
    public static String lcs(String str1, String str2, boolean ignoreCase){
        if(ignoreCase){
            str1 = str1.toLowerCase();
            str2 = str2.toLowerCase();
        }
        char[] x = str1.toCharArray();
        char[] y = str2.toCharArray();

        // c[i][j] holds the length for the first i chars of x and first j of y; row and column 0
        // mean empty prefixes.
        int[][] c = new int[x.length+1][y.length+1];
        for(int j = 0; j < c[0].length; j++){
            c[0][j] = 0;
        }
        for(int i = 0; i< c.length; i++){
            c[i][0] = 0;
        }
        for(int i = 1; i < c.length; i++){
            for(int j = 1; j < c[i].length; j++){
                if(x[i-1] == y[j-1]){
                    c[i][j] = c[i-1][j-1] + 1;
                }else{
                    c[i][j] = Math.max(c[i-1][j], c[i][j-1]);
                }
            }
        }
        LinkedList<Character> stack = new LinkedList<>();
        int i = x.length-1;
        int j = y.length-1;
        while(i>=0 && j>=0){
            if(x[i] == y[j]){
                stack.push(x[i]);
                i--;
                j--;
            }else{
                // On a mismatch, step toward the larger neighbour; ties drop x[i]. E.g. "abcde"
                // and "ace" yield "ace".
                if(c[i+1][j]>c[i][j+1]){
                    j--;
                }else{
                    i--;
                }
            }
        }
        // push adds at the head, so popping reverses the backward walk into forward order.
        StringBuilder sb = new StringBuilder();
        while(!stack.isEmpty()){
            sb.append(stack.pop());
        }
        return sb.toString();
    }
}
