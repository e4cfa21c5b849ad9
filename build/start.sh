#!/usr/bin/env bash
# The start command (README "The start command"): builds, then runs the app under Robolectric
# with the stand-in server, reading the user's commands from standard input.
# usage: build/start.sh [--login=ACCOUNT:PASSWORD] [--permissions=grant|ask|deny] [--notifications=on|off] [--activity=CLASS [--extra=KEY=VALUE]...]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.cp >&2
# Robolectric takes android-all from the Maven repository the build used
repo=$(tr ':' '\n' < target/start.cp | grep -m1 '/org/robolectric/android-all/' | sed 's#/org/robolectric/android-all/.*##')
exec java -Xmx3g --add-opens=java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$repo" \
    -Drobolectric.logging=target/start.log \
    -cp "target/test-classes:target/classes:$(cat target/start.cp)" \
    com.lanbebex.steel.start.AppHost "$@"
