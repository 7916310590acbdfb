/*
 * Implements ReportContract.PresenterContract with no behaviour: isAllowed always returns false,
 * getComponents always returns null, and every other method returns at once. Callers must
 * therefore cope with a null component container and a false isAllowed result.
 */
package com.lanlevio.adapter.lemon

class NoopPlayerCallback : ReportContract.PresenterContract {
  override fun isAllowed(s: String?): Boolean {
      return false
  }

  override fun getComponents(): AppDependencies? {
      return null
  }

  override fun remove2(s: String?) {
  }

  override fun reportStats(i: Int, b: Boolean, i1: Int, l: Long, l1: Long, s: String?, s1: String?, s2: String?, s3: String?, s4: String?) {
  }

  override fun track(s: String?, s1: String?, s2: String?, s3: String?) {
  }

  override fun setTimeout(i: Int) {
  }

  override fun loading() {
  }

  override fun cancelLoading() {
  }

  override fun finish2() {
  }

  override fun onStart2() {
  }

  override fun report(s: String?, s1: String?, s2: String?) {
  }
}
