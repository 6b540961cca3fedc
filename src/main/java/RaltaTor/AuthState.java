/*
 * Names the four states an authentication exchange can be in.
 */
package RaltaTor;

enum AuthState
{
	Idle, SentScramble, AuthSwitch, Authenticated
}
