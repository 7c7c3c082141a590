/*
 * Orders completion items by isCompleted, so pending items (false) sort before completed ones
 * (true).
 */
package com.calvomex.features.profile.completion

class CompletionOrderComparator : Comparator<CompletionCheckListViewModel.CompletionItem>{
    override fun compare(
        o1: CompletionCheckListViewModel.CompletionItem,
        o2: CompletionCheckListViewModel.CompletionItem
    ): Int {
        val s1 = o1.isCompleted
        val s2 = o2.isCompleted
        return s1.compareTo(s2)
    }
}
