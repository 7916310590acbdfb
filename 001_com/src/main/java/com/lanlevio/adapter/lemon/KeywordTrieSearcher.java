package com.lanlevio.adapter.lemon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 基于字典树（Trie）与失败链接的关键词搜索器。
 * 通过构建器配置匹配行为，
 * 提供文本中的关键词查找和分段切分能力。
 */
public class KeywordTrieSearcher {

    /** 搜索器配置 */
    public ViewState config;
    /** Trie 根节点 */
    public TrieNode rootState;

    /**
     * Builder 模式构建 {@link KeywordTrieSearcher}。
     */
    public static class Builder {
        /**
         * The builder and the trie share this ViewState, so flags set after construction still
         * reach the trie.
         */
        public ViewState config;
        public KeywordTrieSearcher trie;

        /**
         * 构造函数。创建并初始化内部持有的 {@link KeywordTrieSearcher} 实例和 {@link ViewState} 配置。
         */
        public Builder() {
            this.config = new ViewState();
            this.trie = new KeywordTrieSearcher(this.config); // 创建 KeywordTrieSearcher 实例
        }

        /**
         * 构建失败链接后返回 {@link KeywordTrieSearcher} 实例。
         *
         * @return 构建完成的 {@link KeywordTrieSearcher} 实例。
         */
        public KeywordTrieSearcher build() {
            // Failure links are built only here. Keywords added after build() get no failure
            // links.
            KeywordTrieSearcher.buildTrie(this.trie); 
            return this.trie;
        }

        /**
         * 添加一个关键词到 `KeywordTrieSearcher` 实例中。
         *
         * @param keyword 要添加的关键词。
         * @return 当前 Builder 实例，以便链式调用。
         */
        public Builder addKeyword(String keyword) {
            KeywordTrieSearcher.addKeywordTo(this.trie, keyword); 
            return this;
        }

        /**
         * Sets selected, which addKeyword and every search path read as "lowercase keywords and
         * text".
         */
        public Builder removeOverlaps() {
            this.config.setSelected(true);
            return this;
        }

        /**
         * Sets pressed, which drops matches that have a letter directly before or after them.
         */
        public Builder onlyWholeWords() {
            this.config.setPressed(true);
            return this;
        }

        /**
         * Sets focused, which collectMatches reads as "drop matches not bounded by whitespace or
         * text edges".
         */
        public Builder stopOnHit() {
            this.config.setFocused(true);
            return this;
        }

        /**
         * With enabled false, findFirst goes through collectMatches, and overlapping matches are
         * removed.
         */
        public Builder disableCaseSensitivity() {
            this.config.setEnabled(false);
            return this;
        }

        /**
         * Sets checked, which makes searchText stop at the first index that yields any match.
         */
        public Builder enableOptimizedSearch() {
            KeywordTrieSearcher.getConfig(this.trie).setChecked(true);
            return this;
        }
    }

    /**
     * 构造函数。
     *
     * @param config 搜索器的配置。
     */
    public KeywordTrieSearcher(ViewState config) {
        this.config = config;
        this.rootState = new TrieNode();
    }

    /**
     * 将关键词添加到字典树中。
     * <p>此方法遍历关键词的每个字符，并在 Trie 中创建相应的节点。
     * 若 {@code config.isSelected()} 为 true，字符将被转换为小写。</p>
     *
     * @param keyword 要添加的关键词。如果为 null 或空字符串，则不进行任何操作。
     */
    public final void addKeyword(String keyword) {
        if (keyword == null || keyword.length() == 0) {
            return;
        }
        TrieNode currentNode = this.rootState; // 从根节点开始
        char[] keywordChars = keyword.toCharArray();
        for (char charValue : keywordChars) { 
            Character currentChar = Character.valueOf(charValue);
            // selected must not change between adding keywords and searching. Otherwise the stored
            // keys and the text are lowercased differently and never meet.
            if (this.config.isSelected()) { 
                currentChar = Character.valueOf(Character.toLowerCase(currentChar.charValue())); 
            }
            currentNode = currentNode.getOrCreateChild(currentChar); // 获取或创建子节点
        }
        // 在关键词的最后一个字符节点上添加关键词本身
        currentNode.addWord(this.config.isSelected() ? keyword.toLowerCase() : keyword); // 根据配置添加原始或小写关键词
    }

    /**
     * 构建字典树的失败链接。
     * <p>失败链接使得在匹配失败时能够跳转到下一个可能的匹配状态，
     * 而不需要从根节点重新开始。它通过广度优先搜索（BFS）完成。</p>
     */
    public final void buildFailureLinks() {
        // Breadth-first order ensures a node's failure link, which always points to a shallower
        // node, is set before its children are processed.
        LinkedBlockingDeque<TrieNode> queue = new LinkedBlockingDeque<>(); // 使用双端队列进行广度优先遍历
        // 首先将根节点的所有直接子节点加入队列
        for (TrieNode childNode : this.rootState.getChildNodes()) {
            childNode.setParent(this.rootState); // 第一层节点的失败链接指向根节点
            queue.add(childNode);
        }
        while (!queue.isEmpty()) {
            TrieNode currentNode = queue.remove(); // 出队当前节点
            // Starting from currentNode's failure link rather than currentNode keeps each link on
            // a strictly shorter suffix.
            for (Character key : currentNode.getChildKeys()) { // 遍历当前节点的所有子键
                TrieNode childNode = currentNode.findChild(key); // 获取当前键对应的子节点
                queue.add(childNode); // 将子节点入队

                // 从当前节点的失败链接开始，沿失败链接向上查找，直到某节点具有 'key' 子节点
                TrieNode failureNode = currentNode.getParent();
                // This loop ends only when the failure chain reaches a node with a child for key.
                // nextState depends on the same property.
                while (true) {
                    if (failureNode.findChild(key) != null) { // 如果失败节点有当前键的子节点
                        break;
                    }
                    failureNode = failureNode.getParent();
                }
                // 将子节点的失败链接指向找到的节点，并继承其单词
                failureNode = failureNode.findChild(key); // 移动到失败节点上的对应子节点
                childNode.setParent(failureNode); // 设置失败链接
                // Inherited words let one node report every keyword that is a suffix of its path.
                // With "she" and "he", the node for s-h-e also reports "he".
                childNode.addWords(failureNode.getWords()); // 继承失败节点的单词
            }
        }
    }

    /**
     * 构建失败链接，完成字典树的构建。
     *
     * @param trie 待构建的 `KeywordTrieSearcher` 实例。
     */
    public static void buildTrie(KeywordTrieSearcher trie) {
        trie.buildFailureLinks(); 
    }

    /**
     * 静态方法，创建一个新的 {@link Builder} 实例。
     *
     * @return 一个新的 {@link Builder} 实例。
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 添加到 `KeywordTrieSearcher` 的辅助方法。
     *
     * @param searcher 目标 `KeywordTrieSearcher` 实例。
     * @param keyword 要添加的关键词。
     */
    public static void addKeywordTo(KeywordTrieSearcher searcher, String keyword) {
        searcher.addKeyword(keyword); 
    }

    /**
     * 检查给定文本中是否存在任何匹配项。
     *
     * @param text 待搜索的文本。
     * @return 如果文本中存在关键词匹配，则为 {@code true}；否则为 {@code false}。
     */
    public boolean containsMatch(CharSequence text) {
        return findFirst(text) != null; 
    }

    /**
     * 在给定的文本中查找第一个匹配的关键词 {@link LabeledItem}。
     *
     * @param text 待搜索的文本。
     * @return 找到的第一个 {@link LabeledItem}，如果没找到则为 null。
     */
    public LabeledItem findFirst(CharSequence text) {
        // Here the first item is taken after all filtering. The other branch returns the earliest
        // match by end index.
        if (!this.config.isEnabled()) {
            // 收集全部匹配（已按配置过滤）后返回第一个
            Collection<LabeledItem> matches = collectMatches(text);
            if (matches != null && !matches.isEmpty()) {
                // 返回集合中的第一个 LabeledItem
                return matches.iterator().next();
            }
        } else {
            // 逐字符沿 Trie 转移，返回遇到的第一个匹配
            TrieNode currentNode = this.rootState; // 从根节点开始
            for (int i = 0; i < text.length(); i++) {
                Character currentChar = Character.valueOf(text.charAt(i));
                if (this.config.isSelected()) {
                    currentChar = Character.valueOf(Character.toLowerCase(currentChar.charValue())); // 转换为小写
                }
                currentNode = nextState(currentNode, currentChar); // 根据当前字符转移到下一个状态
                
                // 检查当前状态下是否存在匹配的关键词
                Collection<String> wordsInNode = currentNode.getWords();
                if (wordsInNode != null && !wordsInNode.isEmpty()) { // 如果当前节点包含关键词
                    for (String word : wordsInNode) { // 遍历当前节点的所有关键词
                        // 创建一个新的 LabeledItem，包含匹配的词及其在文本中的位置
                        LabeledItem item = new LabeledItem(i - word.length() + 1, i, word);
                        // 开启 isPressed 时，跳过前后紧邻字母的匹配
                        if (this.config.isPressed() && isWholeWordBoundary(text, item)) {
                            // Skips only this word; other words ending at the same index are still
                            // tried.
                            continue;
                        }
                        return item; // 返回找到的第一个符合条件的匹配项
                    }
                }
            }
        }
        return null; // 未找到匹配项
    }

    /**
     * 在 Trie 树中从当前状态转移到下一个状态。
     * <p>如果当前节点没有对应字符的子节点，它会沿着失败链接回退，
     * 直到找到一个具有该字符子节点的节点。</p>
     *
     * @param currentState 当前的 Trie 节点。
     * @param nextChar 下一个要匹配的字符。
     * @return 转移后的 Trie 节点。
     */
    public final TrieNode nextState(TrieNode currentState, Character nextChar) {
        TrieNode child = currentState.findChild(nextChar); // 查找当前节点是否存在 nextChar 的子节点
        while (child == null) { // 如果不存在，则沿着失败链接回退
            currentState = currentState.getParent(); // 移动到失败链接指向的节点
            child = currentState.findChild(nextChar); // 再次查找子节点
        }
        return child; // 返回找到的子节点
    }

    /**
     * 判断匹配区域的前一个或后一个字符（如果存在）是否为字母。
     *
     * @param text 原始文本。
     * @param labeledItem 要检查的匹配区域。
     * @return 前后任一字符为字母（即匹配不是独立的整词）时为 {@code true}；否则为 {@code false}。
     */
    public final boolean isWholeWordBoundary(CharSequence text, LabeledItem labeledItem) {
        // end is inclusive, so end + 1 is the next character. Text edges do not count as letters.
        // Returns true when either neighbour is a letter.
        return (labeledItem.getStart() != 0 && Character.isAlphabetic(text.charAt(labeledItem.getStart() - 1))) // 检查前一个字符
                || (labeledItem.getEnd() + 1 != text.length() && Character.isAlphabetic(text.charAt(labeledItem.getEnd() + 1))); // 检查后一个字符
    }

    /**
     * 在给定的文本中收集所有匹配的关键词 {@link LabeledItem}。
     * <p>此方法首先通过 `searchText` 收集所有可能的匹配项，然后根据配置进行过滤。</p>
     *
     * @param text 待搜索的文本。
     * @return 包含所有匹配 {@link LabeledItem} 的 {@link Collection}。
     */
    public Collection<LabeledItem> collectMatches(CharSequence text) {
        ListenerRegistry resultListener = new ListenerRegistry(); 
        searchText(text, resultListener); // 执行搜索，将结果存储到 resultListener 中

        List<LabeledItem> matches = resultListener.getItems(); // 获取搜索结果

        // The filters run in sequence on the same list, each seeing what the previous one kept.
        if (config.isPressed()) {
            // 移除前后紧邻字母的匹配项
            removeOverlaps(text, matches); 
        }
        if (config.isFocused()) {
            // 移除前后不是空白或文本边界的匹配项
            removeNonWholeWords(text, matches); 
        }
        if (!config.isEnabled()) {
            // 移除相互重叠的匹配项
            new OverlapRemover(matches).removeOverlapping(matches); 
        }
        
        return matches; 
    }

    /**
     * 在给定的文本中执行核心搜索，使用失败链接转移状态。
     * <p>匹配的 {@link LabeledItem} 会通过 {@link CollectionSink} 回调传递。</p>
     *
     * @param text 待搜索的文本。
     * @param resultListener 用于接收找到的 {@link LabeledItem} 的回调接口。
     */
    public void searchText(CharSequence text, CollectionSink resultListener) {
        // 从根节点开始搜索
        TrieNode currentNode = this.rootState;
        for (int i = 0; i < text.length(); i++) { // 遍历文本的每一个字符
            Character currentChar = text.charAt(i);
            if (config.isSelected()) {
                currentChar = Character.toLowerCase(currentChar); // 转换为小写
            }
            // 使用 nextState 方法利用失败链接转移状态
            currentNode = nextState(currentNode, currentChar);
            
            // 存储当前状态下的匹配项；有匹配且开启 isChecked 时提前结束
            if (storeMatches(i, currentNode, resultListener) && config.isChecked()) { 
                // Every word at this node has already been stored, so one index can still yield
                // several matches.
                break; 
            }
        }
    }

    /**
     * 移除前后紧邻字母的匹配项（即不是独立整词的匹配）。
     *
     * @param text 原始文本。
     * @param matches 待处理的匹配列表。
     */
    public final void removeOverlaps(CharSequence text, List<LabeledItem> matches) {
        // Items are collected first and removed afterwards, because removing inside the for-each
        // would throw ConcurrentModificationException.
        List<LabeledItem> nonOverlappingMatches = new ArrayList<>(); 
        for (LabeledItem match : matches) {
            if (isWholeWordBoundary(text, match)) { // 前后紧邻字母的匹配需移除
                nonOverlappingMatches.add(match);
            }
        }
        // 从原始列表中移除收集到的项
        for (LabeledItem removeItem : nonOverlappingMatches) {
            matches.remove(removeItem);
        }
    }

    /**
     * 移除前后不是空白或文本边界的匹配项。
     *
     * @param text 原始文本。
     * @param matches 待处理的匹配列表。
     */
    public final void removeNonWholeWords(CharSequence text, List<LabeledItem> matches) {
        long textLength = text.length();
        List<LabeledItem> itemsToRemove = new ArrayList<>(); // 用于存储需要移除的项
        Iterator<LabeledItem> iterator = matches.iterator();
        while (iterator.hasNext()) {
            LabeledItem match = iterator.next();
            // 如果匹配的开头不是文本的开头，且前一个字符不是空白
            if ((match.getStart() != 0 && !Character.isWhitespace(text.charAt(match.getStart() - 1))) 
                    // 或者匹配的结尾不是文本的结尾，且后一个字符不是空白
                    || (match.getEnd() + 1 != textLength && !Character.isWhitespace(text.charAt(match.getEnd() + 1)))) { 
                itemsToRemove.add(match); // 添加到待移除列表
            }
        }
        for (LabeledItem removeItem : itemsToRemove) {
            matches.remove(removeItem);
        }
    }

    /**
     * 在当前 Trie 状态下存储所有匹配的关键词。
     *
     * @param index 当前字符在文本中的索引（结束位置）。
     * @param state 当前的 Trie 节点。
     * @param resultListener 用于接收匹配结果的回调接口。
     * @return 如果存在至少一个匹配项，则为 {@code true}；否则为 {@code false}。
     */
    public final boolean storeMatches(int index, TrieNode state, CollectionSink resultListener) {
        Collection<String> wordsInNode = state.getWords(); // 获取当前节点包含的所有关键词
        boolean hasMatches = false;

        if (wordsInNode != null && !wordsInNode.isEmpty()) { // 如果当前节点有匹配的关键词
            for (String word : wordsInNode) { // 遍历所有匹配的关键词
                // 将匹配项添加到结果监听器，包括起始、结束索引和关键词
                resultListener.add(new LabeledItem(index - word.length() + 1, index, word));
                hasMatches = true; // 标记为有匹配
            }
        }
        return hasMatches; // 返回是否找到匹配
    }

    /**
     * 将文本根据匹配的关键词分割为多个 {@link TextFragment} (文本片段)。
     * <p>每个片段可以是匹配的关键词，也可以是不匹配的文本部分。</p>
     *
     * @param text 待分割的原始文本。
     * @return 一个包含所有 {@link TextFragment} 的 {@link Collection}。
     */
    public Collection<TextFragment> tokenize(String text) {
        Collection<TextFragment> fragments = new ArrayList<>();
        // Starting at -1 makes the first gap begin at index 0. For "abhe" with a match at 2..3,
        // the gap is "ab".
        int lastUnmatchedPosition = -1; // 上一个匹配项的结束位置
        for (LabeledItem match : collectMatches(text)) { // 获取所有匹配项
            int start = match.getStart(); // 匹配项的起始位置
            int end = match.getEnd(); // 匹配项的结束位置
            
            // 如果当前匹配项与上一个匹配项之间至少有一个字符，
            // 则将其作为未匹配片段添加
            if (start - lastUnmatchedPosition > 1) { 
                fragments.add(createUnmatchedFragment(match, text, lastUnmatchedPosition));
            }
            // 添加匹配的文本片段
            fragments.add(createMatchFragment(match, text));
            
            lastUnmatchedPosition = end; // 更新为当前匹配项的结束位置
        }
        // 处理文本末尾可能存在的未匹配部分
        if (text.length() - lastUnmatchedPosition > 1) { 
            fragments.add(createUnmatchedFragment(null, text, lastUnmatchedPosition));
        }
        return fragments;
    }


    /**
     * 创建一个未匹配的文本片段 {@link TextFragment}。
     *
     * @param currentItem 当前匹配项（可能为 null，如果是文本末尾的未匹配部分）。
     * @param text 原始文本。
     * @param lastEnd 上一个匹配项的结束位置。
     * @return 未匹配的 {@link TextFragment}。
     */
    public final TextFragment createUnmatchedFragment(LabeledItem currentItem, String text, int lastEnd) {
        // substring's end is exclusive, so e being the match start keeps the match out of the gap.
        int s = lastEnd + 1; // 未匹配片段的起始位置是上一个匹配结束的字符之后
        int e = currentItem == null ? text.length() : currentItem.getStart(); // 如果没有当前匹配，则到文本末尾；否则到当前匹配的起始位置
        return new NullSource(text.substring(s, e)); // 未匹配片段
    }

    /**
     * 创建一个匹配的文本片段 {@link TextFragment}。
     *
     * @param item 匹配的 {@link LabeledItem}。
     * @param text 原始文本。
     * @return 匹配的 {@link TextFragment}。
     */
    public final TextFragment createMatchFragment(LabeledItem item, String text) {
        // 提取匹配的子字符串，并将其作为一个 TextFragment 返回
        return new NamedSource(text.substring(item.getStart(), item.getEnd() + 1), item);
    }

    /**
     * 获取 `KeywordTrieSearcher` 的配置信息。
     *
     * @param searcher 目标 `KeywordTrieSearcher` 实例。
     * @return `KeywordTrieSearcher` 的配置对象。
     */
    public static ViewState getConfig(KeywordTrieSearcher searcher) {
        return searcher.config; 
    }
}
