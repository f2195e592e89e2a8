package com.welvovio.adklein;

import java.util.List;

/**
 * 针对字符串列表的过滤
 */
public interface StringListFilter extends Converter<List<String>, List<String>> {
}
