package androidx.navigation.common;

public final class R {

	private R() {
	}

	public static final class styleable {
		public static final int[] NavAction = {
				0x010100d0,
				R.attr.destination,
				R.attr.enterAnim,
				R.attr.exitAnim,
				R.attr.launchSingleTop,
				R.attr.popEnterAnim,
				R.attr.popExitAnim,
				R.attr.popUpTo,
				R.attr.popUpToInclusive,
				R.attr.popUpToSaveState,
				R.attr.restoreState
		};
		public static final int NavAction_android_id = 0x00000000;
		public static final int NavAction_destination = 0x00000001;
		public static final int NavAction_enterAnim = 0x00000002;
		public static final int NavAction_exitAnim = 0x00000003;
		public static final int NavAction_launchSingleTop = 0x00000004;
		public static final int NavAction_popEnterAnim = 0x00000005;
		public static final int NavAction_popExitAnim = 0x00000006;
		public static final int NavAction_popUpTo = 0x00000007;
		public static final int NavAction_popUpToInclusive = 0x00000008;
		public static final int NavAction_popUpToSaveState = 0x00000009;
		public static final int NavAction_restoreState = 0x0000000a;
		public static final int[] NavArgument = {
				0x01010003,
				0x010101ed,
				R.attr.argType,
				R.attr.nullable
		};
		public static final int[] NavGraphNavigator = {
				R.attr.startDestination
		};
		public static final int NavGraphNavigator_startDestination = 0x00000000;
		public static final int[] NavDeepLink = {
				0x010104ee,
				R.attr.action,
				R.attr.mimeType,
				R.attr.uri
		};
		public static final int NavArgument_android_name = 0;
		public static final int NavArgument_android_defaultValue = 1;
		public static final int NavArgument_argType = 2;
		public static final int NavArgument_nullable = 3;
		public static final int NavDeepLink_android_autoVerify = 0;
		public static final int[] Navigator = {
				0x01010001,
				0x010100d0,
				R.attr.route
		};
		public static final int NavDeepLink_action = 1;
		public static final int NavDeepLink_mimeType = 2;
		public static final int NavDeepLink_uri = 3;
		public static final int Navigator_android_id = 1;
		public static final int Navigator_android_label = 0;
		public static final int Navigator_route = 2;

		private styleable() {
		}
	}

	public static final class attr {
		public static final int action = 0x7f04000b;
		public static final int argType = 0x7f040073;
		public static final int destination = 0x7f040221;
		public static final int enterAnim = 0x7f040267;
		public static final int exitAnim = 0x7f04027d;
		public static final int launchSingleTop = 0x7f040448;
		public static final int mimeType = 0x7f040517;
		public static final int nullable = 0x7f0405ab;
		public static final int popEnterAnim = 0x7f040606;
		public static final int popExitAnim = 0x7f040607;
		public static final int popUpTo = 0x7f040608;
		public static final int popUpToInclusive = 0x7f040609;
		public static final int popUpToSaveState = 0x7f04060a;
		public static final int restoreState = 0x7f040672;
		public static final int route = 0x7f040699;
		public static final int startDestination = 0x7f04075e;
		public static final int uri = 0x7f04085f;

		private attr() {
		}
	}
}
