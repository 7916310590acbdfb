/*
 * Predicate over ComponentName bound to one package name. test passes that name and the component
 * to a static helper on IntentSanitizer.Builder, and the and, or and negate methods build combined
 * predicates through PredicateUtils with this instance as an operand.
 */
package com.lanlevio.adapter.lemon;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNamePredicate
		implements Predicate<ComponentName> {
	public final String packageName;

	public ComponentNamePredicate(final String pPackageName) {
		packageName = pPackageName;
	}

	@Override
	public final boolean test(final ComponentName pComponentName) {
		return IntentSanitizer.Builder.m(packageName, pComponentName);
	}

	@Override
	public Predicate and(Predicate other) {
		return PredicateUtils.and(this, other);
	}

	@Override
	public Predicate negate() {
		return PredicateUtils.not(this);
	}

	@Override
	public Predicate or(Predicate other) {
		return PredicateUtils.or(this, other);
	}

}
