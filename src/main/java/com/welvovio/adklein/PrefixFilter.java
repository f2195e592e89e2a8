/*
 * Keeps the strings from a list that start with any of the configured prefixes, with duplicates
 * removed. Order is not kept, because the matches are collected in a HashSet. The result is null
 * when the input is empty or when nothing matches.
 */
package com.welvovio.adklein;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 字符串前缀过滤
 */
public class PrefixFilter implements StringListFilter {


    // 只过滤字符串前缀
    public List<String> prefixes;

    @Override
    public List<String> tagOf(List<String> origins) {

        if (Validator.isNotEmpty(origins)) {
            if(origins.size() > 0) {

                Set<String> result = new HashSet<String>();

                for (String item : origins) {
                    // Items that fail Validator.isNotEmpty are skipped. An item that matches
                    // several prefixes is still added only once. Example: ["ab1", "ab1", "cd"]
                    // with prefixes ["ab"] gives ["ab1"].
                    if (Validator.isNotEmpty(item)) {
                        for(String prefix : prefixes) {
                            if (item.startsWith(prefix)) {
                                result.add(item);
                            }
                        }
                    }
                }

                if (result.size() > 0) {
                    return new ArrayList<String>(result);
                } else {
                    // 过滤后无数据
                    return null;
                }
            }
        }

        return null;
    }
}
