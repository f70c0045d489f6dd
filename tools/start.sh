#!/usr/bin/env bash
# Starts the app under Robolectric as the launcher would, for a few seconds, with the microphone
# fed from a tone in Hz or a 16-bit PCM WAV file; prints the texts on screen and writes
# target/start.png. --returning starts as a device that used the app before: onboarding done and
# the microphone allowed. Usage: tools/start.sh [--returning] [HZ | FILE.wav] [SECONDS]
set -euo pipefail
cd "$(dirname "$0")/.."
returning=false
[ "${1:-}" = "--returning" ] && { returning=true; shift; }
input="${1:-}"
[ -z "$input" ] || [ -f "$input" ] || [[ "$input" =~ ^[0-9.]+$ ]] || { echo "not a frequency or a file: $input" >&2; exit 2; }
[ -f "$input" ] && input="$(realpath "$input")"
mkdir -p target && rm -f target/start.txt target/start.png
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.input="$input" -Dstart.returning=$returning -Dstart.seconds="${2:-4}" >target/start.log 2>&1 || { tail -40 target/start.log >&2; exit 1; }
cat target/start.txt
echo "screenshot: $(pwd)/target/start.png"
